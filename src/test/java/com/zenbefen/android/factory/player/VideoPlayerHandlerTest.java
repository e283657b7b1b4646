/*
 * Checks that a java.lang.reflect.Proxy for Player, backed by VideoPlayerHandler, forwards each
 * call to a target object. That object has a method with the same name but does not implement the
 * interface.
 */
package com.zenbefen.android.factory.player;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.lang.reflect.Proxy;

public class VideoPlayerHandlerTest {

    public interface Player {
        int seek(int position);
    }

    /**
     * Found by reflection, the player class has the interface's methods without implementing it.
     */
    public static class LoosePlayer {
        public int seek(int position) {
            return position * 2;
        }
    }

    @Test
    public void proxyCallsReachThePlayerFoundByReflection() {
        Player player = (Player) Proxy.newProxyInstance(Player.class.getClassLoader(), new Class[]{Player.class},
                new VideoPlayerHandler(new LoosePlayer()));
        // seek(42) on the proxy reaches LoosePlayer.seek, which doubles it to 84.
        assertEquals(84, player.seek(42));
    }
}
