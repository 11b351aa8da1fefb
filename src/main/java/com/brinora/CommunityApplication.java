package com.brinora;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.brinora.utils.ApplicationLifecycleHandler;
import com.brinora.utils.Constants;
import com.brinora.utils.ExceptionTrack;
import com.brinora.utils.ResourceProvider;
import com.brinora.utils.UrlGenerator;
import com.brinora.utils.SocketConfig;
import com.brinora.viewmodel.chat.ChatViewModel;
import com.gamooga.livechat.client.LiveChatService;
import com.palmatrimony.R;

import agent.core.ActionContext;
import agent.core.DefaultAgent;
import app.core2.SdkException;

import app.livechat.ui.LiveChatManager;

/**
 * The Application named in the manifest. It holds the process-wide state the screens share: the
 * current foreground screen (context, set by BaseScreenActivity), the chat socket model and a
 * resource provider for code that has no Activity. Kotlin reads the singleton as
 * CommunityApplication.instance, Java as CommunityApplication.getInstance().
 */
public class CommunityApplication extends Application {

    public static CommunityApplication instance;

    /** The screen in front; the Application itself until the first screen is created. */
    public Context context;
    /** The process-wide chat model; null until initChatViewModel runs. */
    public ChatViewModel chatViewModel;
    public ResourceProvider resourceProvider;

    public static CommunityApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        UrlGenerator.init(this);
        // The chat server's address (SocketConfig reads it when the chat model makes its socket).
        Constants.CHAT_SERVER_URL = getString(R.string.chat_server_url);
        resourceProvider = new ResourceProvider(this);
        // Tells chatViewModel when the app goes to the background and comes back.
        ApplicationLifecycleHandler handler = new ApplicationLifecycleHandler();
        registerActivityLifecycleCallbacks(handler);
        registerComponentCallbacks(handler);
        startAgent();
    }

    /**
     * Starts the analytics agent with its settings (settings_agent.xml); the JVM system property
     * agent.collector.url replaces the collector's address. A start that fails leaves it off.
     */
    public void startAgent() {
        ActionContext settings = new ActionContext();
        settings.applicationContext = this;
        settings.appId = getString(R.string.agent_app_id);
        settings.url = System.getProperty("agent.collector.url", getString(R.string.agent_collector_url));
        // The app hands its web views to the agent (ExploreActivity, WebViewActivity): hybrid mode.
        settings.hybridMode = true;
        try {
            DefaultAgent.getInstance().start(settings);
        } catch (SdkException e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    /**
     * Creates the chat model, which makes its socket, and connects it. Called again only after
     * the model was dropped.
     */
    public static void initChatViewModel() {
        instance.chatViewModel = new ChatViewModel();
        instance.chatViewModel.connectSocket();
    }

    /** ChatViewModel.connectSocket asks for this when its socket could not be made at creation. */
    public void initChatSocket() {
        try {
            chatViewModel.setSocket(new SocketConfig().getSocket());
            chatViewModel.connectSocket();
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /**
     * Binds the live chat service once for the logged-in member; LiveChatManager queues events
     * until the service connects.
     */
    public void initLiveChat() {
        try {
            LiveChatManager liveChat = LiveChatManager.getInstance();
            if (liveChat.connection == null) {
                liveChat.context = this;
                liveChat.domainName = Constants.LOGIN_DOMAIN_NAME;
                liveChat.matriId = Constants.MATRIID;
                liveChat.dispType = 1;
                liveChat.connection = liveChat.new LiveChatConnection();
                bindService(new Intent(this, LiveChatService.class), liveChat.connection, Context.BIND_AUTO_CREATE);
            }
        } catch (Exception e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /** Whether the analytics agent runs (its collector's configuration may have turned it off). */
    public boolean isTargetAppType() {
        return DefaultAgent.getInstance().initialized;
    }

    public boolean GBEnable() {
        return DefaultAgent.getInstance().initialized;
    }
}
