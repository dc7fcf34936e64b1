/*
 * Reads three armor items from the item worn on the feet by reflection over fields named HEAD,
 * TORSO and LEGS, and puts any of them into empty head, chest and legs slots. It refuses when any
 * of those slots holds a different item, so worn gear is never overwritten. After equipping, or
 * when all four slots already match, it calls the belt's own update methods by reflection:
 * set_Upadete_Form plus beltTick, or OnTransformation if that static method is absent or throws.
 * Each outcome returns as a Result for the command.
 */
package com.example.generichenshin;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class GenericHenshinTransformer {
    /**
     * Passed to beltTick as its int slot argument.
     */
    private static final int KRC_FEET_SLOT_ID = 36;

    private GenericHenshinTransformer() {
    }

    /**
     * Checks run in order and the first failure returns. Equipping happens only after all three
     * slot checks pass, so a rejection leaves the player's gear untouched.
     */
    public static Result transform(ServerPlayer player) {
        ItemStack feetStack = player.getItemBySlot(EquipmentSlot.FEET);
        if (feetStack.isEmpty()) {
            return Result.fail("腳部沒有腰帶。");
        }

        Item beltItem = feetStack.getItem();
        // Each lookup searches the belt's runtime class and its superclasses; a missing field, a
        // non-Item field type or a null value all yield null.
        Item headItem = readItemField(beltItem, "HEAD");
        Item chestItem = readItemField(beltItem, "TORSO");
        Item legsItem = readItemField(beltItem, "LEGS");

        if (headItem == null || chestItem == null || legsItem == null) {
            return Result.fail("這個腳部裝備沒有 KRC 腰帶資料。");
        }

        // The belt update still runs when nothing needs equipping, so a repeated key press
        // re-triggers it.
        if (isAlreadyTransformed(player, beltItem, headItem, chestItem, legsItem)) {
            triggerKrcUpdate(player, feetStack, beltItem);
            return Result.ok("已經是變身狀態。");
        }

        // A slot passes when empty or already holding the expected item. For example, a player
        // wearing only the belt's helmet passes all three checks, and only chest and legs get
        // filled.
        if (!canUseSlot(player, EquipmentSlot.HEAD, headItem)) {
            return Result.fail("頭部裝備欄不是空的，已取消以避免覆蓋裝備。");
        }
        if (!canUseSlot(player, EquipmentSlot.CHEST, chestItem)) {
            return Result.fail("胸甲裝備欄不是空的，已取消以避免覆蓋裝備。");
        }
        if (!canUseSlot(player, EquipmentSlot.LEGS, legsItem)) {
            return Result.fail("護腿裝備欄不是空的，已取消以避免覆蓋裝備。");
        }

        equipIfNeeded(player, EquipmentSlot.HEAD, headItem);
        equipIfNeeded(player, EquipmentSlot.CHEST, chestItem);
        equipIfNeeded(player, EquipmentSlot.LEGS, legsItem);
        // Marks the inventory changed and pushes the slot changes to the client through the open
        // menu.
        player.getInventory().setChanged();
        player.containerMenu.broadcastChanges();

        triggerKrcUpdate(player, feetStack, beltItem);
        return Result.ok("通用變身完成。");
    }

    /**
     * Compares items only, ignoring stack counts and data; the feet slot is re-read here rather
     * than taken from the caller's stack.
     */
    private static boolean isAlreadyTransformed(ServerPlayer player, Item beltItem, Item headItem, Item chestItem, Item legsItem) {
        return player.getItemBySlot(EquipmentSlot.FEET).getItem() == beltItem
                && player.getItemBySlot(EquipmentSlot.HEAD).getItem() == headItem
                && player.getItemBySlot(EquipmentSlot.CHEST).getItem() == chestItem
                && player.getItemBySlot(EquipmentSlot.LEGS).getItem() == legsItem;
    }

    private static boolean canUseSlot(ServerPlayer player, EquipmentSlot slot, Item expectedItem) {
        ItemStack stack = player.getItemBySlot(slot);
        return stack.isEmpty() || stack.getItem() == expectedItem;
    }

    /**
     * A slot already holding the expected item keeps its existing stack; only empty slots get a
     * fresh one-item stack.
     */
    private static void equipIfNeeded(ServerPlayer player, EquipmentSlot slot, Item item) {
        if (player.getItemBySlot(slot).isEmpty()) {
            player.setItemSlot(slot, new ItemStack(item));
        }
    }

    // Reads an armor piece the belt class exposes through a field of the given name.
    private static Item readItemField(Item beltItem, String fieldName) {
        Field field = findField(beltItem.getClass(), fieldName);
        // Fields whose declared type isn't Item or a subtype are rejected, so the cast below can't
        // fail.
        if (field == null || !Item.class.isAssignableFrom(field.getType())) {
            return null;
        }

        try {
            // setAccessible allows reading private fields; for a static field, get ignores the
            // instance argument.
            field.setAccessible(true);
            return (Item) field.get(beltItem);
        } catch (IllegalAccessException ignored) {
            return null;
        }
    }

    /**
     * Walks up from the given class and returns the first field declared with this name, so a
     * field inherited from a parent class is found. It returns null once the walk passes Object.
     */
    private static Field findField(Class<?> type, String fieldName) {
        Class<?> current = type;
        while (current != null) {
            try {
                return current.getDeclaredField(fieldName);
            } catch (NoSuchFieldException ignored) {
                current = current.getSuperclass();
            }
        }
        return null;
    }

    /**
     * Uses the same upward walk, requiring exact parameter types. The match is made accessible
     * before it is returned, so private methods can be invoked.
     */
    private static Method findMethod(Class<?> type, String methodName, Class<?>... parameterTypes) {
        Class<?> current = type;
        while (current != null) {
            try {
                Method method = current.getDeclaredMethod(methodName, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
                current = current.getSuperclass();
            }
        }
        return null;
    }

    // Prefers the static form update followed by a belt tick; otherwise falls back to OnTransformation.
    private static void triggerKrcUpdate(ServerPlayer player, ItemStack feetStack, Item beltItem) {
        // Only a successful static call leads to beltTick, and beltTick's own result is not
        // checked. OnTransformation runs only when the static method is missing or its call threw.
        if (invokeStaticSetUpdate(beltItem, feetStack)) {
            invokeBeltTick(player, feetStack, beltItem);
        } else {
            invokeOnTransformation(player, feetStack, beltItem);
        }
    }

    private static boolean invokeStaticSetUpdate(Item beltItem, ItemStack feetStack) {
        Method method = findMethod(beltItem.getClass(), "set_Upadete_Form", ItemStack.class);
        if (method == null) {
            return false;
        }

        try {
            // A null target is the reflective call form for a static method.
            method.invoke(null, feetStack);
            return true;
        } catch (IllegalAccessException | InvocationTargetException ignored) {
            return false;
        }
    }

    private static boolean invokeBeltTick(ServerPlayer player, ItemStack feetStack, Item beltItem) {
        Method method = findMethod(beltItem.getClass(), "beltTick", ItemStack.class, Level.class, LivingEntity.class, int.class);
        if (method == null) {
            return false;
        }

        try {
            // The int slot id is boxed for invoke and unboxed to match the int.class parameter.
            method.invoke(beltItem, feetStack, player.level(), player, KRC_FEET_SLOT_ID);
            return true;
        } catch (IllegalAccessException | InvocationTargetException ignored) {
            return false;
        }
    }

    /**
     * Runs only as the fallback; triggerKrcUpdate ignores its boolean.
     */
    private static boolean invokeOnTransformation(ServerPlayer player, ItemStack feetStack, Item beltItem) {
        Method method = findMethod(beltItem.getClass(), "OnTransformation", ItemStack.class, LivingEntity.class);
        if (method == null) {
            return false;
        }

        try {
            method.invoke(beltItem, feetStack, player);
            return true;
        } catch (IllegalAccessException | InvocationTargetException ignored) {
            return false;
        }
    }

    /**
     * Its message is shown to the player, and success sets the command's return value.
     */
    public record Result(boolean success, String message) {
        public static Result ok(String message) {
            return new Result(true, message);
        }

        public static Result fail(String message) {
            return new Result(false, message);
        }
    }
}
