package com.brinora.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ComponentCallbacks2;
import android.content.Context;

import com.brinora.CommunityApplication;
import com.brinora.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import io.socket.client.Socket;
import stubserver.ChatSocketServer;
import stubserver.StandInServer;

/**
 * The chat model stops listening to its socket (the member shows offline) when the app goes
 * to the background or the screen is locked, and connects again when the app comes back: the
 * chat server sees the member online again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommunityApplication.class)
public class AppLifecycleTest {

    private StandInServer server;
    private ChatSocketServer chat;

    @Before
    public void setUp() {
        server = StandInServer.start();
        chat = ChatSocketServer.start(server.store());
        Constants.CHAT_SERVER_URL = chat.url();
        Constants.MATRIID = "M100001";
        ApplicationLifecycleHandler.isInBackground = false;
    }

    @After
    public void tearDown() {
        CommunityApplication.getInstance().chatViewModel.onAppBackgrounded();
        chat.stop();
        server.stop();
    }

    private static boolean listening() {
        Socket socket = CommunityApplication.getInstance().chatViewModel.getSocket();
        return socket.hasListeners("connect");
    }

    @Test
    public void lockingTheScreenOrLeavingTheAppTakesTheChatOffline() throws Exception {
        CommunityApplication app = CommunityApplication.getInstance();
        CommunityApplication.initChatViewModel();
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(listening());
        assertTrue(Screens.await(() -> chat.isOnline("M100001")));

        // Leaving one screen for another changes nothing.
        screen.pause().resume();
        assertTrue(listening());

        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setinRestrictedInputMode(true);
        screen.pause();
        assertTrue(ApplicationLifecycleHandler.isInBackground);
        assertFalse(listening());
        assertTrue(Screens.await(() -> !chat.isOnline("M100001")));

        shadowOf(keyguard).setinRestrictedInputMode(false);
        screen.resume();
        assertFalse(ApplicationLifecycleHandler.isInBackground);
        assertTrue(listening());
        assertTrue(Screens.await(() -> chat.isOnline("M100001")));

        // The whole UI hidden (the member went to another app).
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        assertTrue(ApplicationLifecycleHandler.isInBackground);
        assertFalse(listening());
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertTrue(ApplicationLifecycleHandler.isInBackground);
    }
}
