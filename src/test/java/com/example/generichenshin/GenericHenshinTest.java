/*
 * Checks the generic transform both through the stub client, loader and dispatcher and by calling
 * transform directly on players built with Example.wearing. Tests that need key or command events
 * load the mod first, then assert messages, command results, armour slots and the order of belt
 * callbacks, which the belt classes append to the static calls list. JUnit builds a new instance
 * per test, so the initializer empties calls and a fresh Minecraft becomes the client that key
 * mappings register with. The belt variants probe how pieces are found: static, inherited and
 * instance fields work, while null or Object-typed fields mean no belt.
 */
package com.example.generichenshin;

import static com.example.generichenshin.GenericHenshinTransformer.transform;
import static com.example.generichenshin.Example.load;
import static com.example.generichenshin.Example.wearing;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.example.generichenshin.GenericHenshinTransformer.Result;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class GenericHenshinTest {
    /**
     * Static so the static set_Upadete_Form methods can record into it.
     */
    static final List<String> calls = new ArrayList<>();
    final Minecraft minecraft = new Minecraft();
    final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    {
        calls.clear();
    }

    static class Belt extends Item {
        static final Item HEAD = new Item(), TORSO = new Item(), LEGS = new Item();

        static void set_Upadete_Form(ItemStack stack) {
            calls.add("set");
        }

        void beltTick(ItemStack stack, Level level, LivingEntity entity, int slot) {
            calls.add("tick " + slot);
        }

        /**
         * A Belt transform records no "on", so this is reached only as the fallback when
         * set_Upadete_Form throws or is absent, as the ThrowingBelt and InstanceBelt cases show.
         */
        void OnTransformation(ItemStack stack, LivingEntity entity) {
            calls.add("on");
        }
    }

    /**
     * Hides Belt's static method and inherits its piece fields, so the test passes only if the
     * transform finds fields through superclasses.
     */
    static class ThrowingBelt extends Belt {
        static void set_Upadete_Form(ItemStack stack) {
            throw new IllegalStateException();
        }
    }

    static class InstanceBelt extends Item {
        final Item HEAD = new Item(), TORSO = new Item(), LEGS = new Item();

        void OnTransformation(ItemStack stack, LivingEntity entity) {
            calls.add("on");
        }
    }

    static class NullBelt extends Item {
        /**
         * A null HEAD counts as no belt data, even though TORSO and LEGS are set.
         */
        static final Item HEAD = null, TORSO = new Item(), LEGS = new Item();
    }

    static class TextBelt extends Item {
        /**
         * Declared as Object, these fields are rejected even though they hold Items.
         */
        static final Object HEAD = new Item(), TORSO = new Item(), LEGS = new Item();
    }

    @Test
    void eachHPressInGameSendsTheCommandOnce() throws Exception {
        IEventBus gameBus = load(Dist.CLIENT, dispatcher);
        // Both presses come before any connection and survive the ticks with no connection or with
        // a screen open, so both commands run on the last tick.
        minecraft.pressKey(GLFW.GLFW_KEY_H);
        minecraft.pressKey(GLFW.GLFW_KEY_H);
        gameBus.post(new ClientTickEvent.Post());
        minecraft.connect(dispatcher, wearing(new Belt()));
        minecraft.screen = new Object();
        gameBus.post(new ClientTickEvent.Post());
        assertEquals(List.of(), calls);
        minecraft.screen = null;
        gameBus.post(new ClientTickEvent.Post());
        // The first command equips the set and the second finds it complete, yet each fires set
        // and then tick 36 once.
        assertEquals(List.of("set", "tick 36", "set", "tick 36"), calls);
    }

    @Test
    void theHMappingIsRegisteredOnTheClient() throws Exception {
        load(Dist.CLIENT, dispatcher);
        minecraft.pressKey(GLFW.GLFW_KEY_H);
        assertTrue(GenericHenshinClientModEvents.HENSHIN.consumeClick());
    }

    @Test
    void onTheServerTheCommandRunsForPlayersOnlyAndReturnsOneOnSuccess() throws Exception {
        load(Dist.DEDICATED_SERVER, dispatcher);
        minecraft.pressKey(GLFW.GLFW_KEY_H);
        // Loaded for DEDICATED_SERVER, the mapping is never added to this fresh client, so the
        // press counts no click.
        assertFalse(GenericHenshinClientModEvents.HENSHIN.consumeClick());
        ServerPlayer player = new ServerPlayer();
        assertEquals(0, dispatcher.execute("generic_henshin", new CommandSourceStack(player)));
        assertEquals("腳部沒有腰帶。", player.lastMessage.getString());
        player = wearing(new Belt());
        assertEquals(1, dispatcher.execute("generic_henshin", new CommandSourceStack(player)));
        assertEquals("通用變身完成。", player.lastMessage.getString());
        assertTrue(player.lastMessageOnActionBar);
        // A source with no entity is refused by the dispatcher or by getPlayerOrException, and
        // either way the caller gets CommandSyntaxException.
        assertThrows(CommandSyntaxException.class, () -> dispatcher.execute("generic_henshin", new CommandSourceStack(null)));
    }

    @Test
    void anItemThatNamesNoPiecesIsNotABelt() {
        for (Item belt : List.of(new Item(), new NullBelt(), new TextBelt())) {
            assertEquals(Result.fail("這個腳部裝備沒有 KRC 腰帶資料。"), transform(wearing(belt)));
        }
    }

    @Test
    void anOccupiedSlotCancelsWithItsOwnMessageAndChangesNoSlot() {
        List<EquipmentSlot> pieces = List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS);
        // Each slot is tried on a fresh player; afterwards only the slot filled beforehand holds a
        // stack, so nothing is left half-equipped.
        Map.of(pieces.get(0), "頭部", pieces.get(1), "胸甲", pieces.get(2), "護腿").forEach((slot, name) -> {
            ServerPlayer player = wearing(new Belt());
            ItemStack other = new ItemStack(new Item());
            player.setItemSlot(slot, other);
            assertEquals(Result.fail(name + "裝備欄不是空的，已取消以避免覆蓋裝備。"), transform(player));
            for (EquipmentSlot piece : pieces) {
                assertSame(piece == slot ? other : ItemStack.EMPTY, player.getItemBySlot(piece));
            }
        });
        // A cancelled transform runs none of the belt's callbacks.
        assertEquals(List.of(), calls);
    }

    @Test
    void aPieceInPlaceIsKeptAndACompleteSetFiresTheUpdateAgain() {
        ServerPlayer player = wearing(new Belt());
        // A helmet stack holding the belt's own HEAD item counts as in place rather than occupied,
        // and that same stack object stays in the slot.
        ItemStack helmet = new ItemStack(Belt.HEAD);
        player.setItemSlot(EquipmentSlot.HEAD, helmet);
        assertEquals(Result.ok("通用變身完成。"), transform(player));
        assertSame(helmet, player.getItemBySlot(EquipmentSlot.HEAD));
        // With all three pieces worn, the second call reports the existing state but still fires
        // set and tick again.
        assertEquals(Result.ok("已經是變身狀態。"), transform(player));
        assertEquals(List.of("set", "tick 36", "set", "tick 36"), calls);
    }

    @Test
    void inheritedAndInstanceFieldsAreReadAndOnTransformationIsTheFallback() {
        InstanceBelt instance = new InstanceBelt();
        // ThrowingBelt's pieces come from Belt's statics and its throwing method falls back to
        // OnTransformation; InstanceBelt's come from its own instance fields and, with no set
        // method, it also falls back.
        for (Item belt : List.of(new ThrowingBelt(), instance)) {
            ServerPlayer player = wearing(belt);
            assertTrue(transform(player).success());
            assertSame(belt == instance ? instance.HEAD : Belt.HEAD, player.getItemBySlot(EquipmentSlot.HEAD).getItem());
        }
        assertEquals(List.of("on", "on"), calls);
    }
}
