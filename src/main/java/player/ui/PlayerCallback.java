/*
 * One callback object serves as a popup menu click listener, an RxJava Function and a task
 * Continuation, storing five untyped fields whose meaning depends on the constructor used. Each
 * callback casts the fields back and forwards them, with its single argument, to a static method,
 * so only the callbacks that match the chosen constructor's field contents can run without a
 * ClassCastException.
 */
package player.ui;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.firebase.inappmessaging.internal.j;
import com.google.firebase.inappmessaging.internal.k;
import com.google.firebase.inappmessaging.internal.n_2;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;

import io.reactivex.functions.Function;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import net.bunny.bunnystreamplayer.ui.widget.BunnyPlayerView;

public final class PlayerCallback implements PopupMenu.OnMenuItemClickListener, Function, Continuation {
    public final Object campaignId;
    public final Object cachedDate;
    public final Object fetchConfig;
    public final Object handler;
    public final Object manager;

    /**
     * Fills the fields for apply and then; those two read the same slots as different types, so
     * one instance suits only one of them.
     */
    public PlayerCallback(Object manager, Object campaignId, Object fetchConfig, Object cachedDate, Object handler) {
        this.manager = manager;
        this.campaignId = campaignId;
        this.fetchConfig = fetchConfig;
        this.cachedDate = cachedDate;
        this.handler = handler;
    }

    /**
     * Fills the fields for onMenuItemClick, storing the quality map in manager, the view in
     * handler, audio in campaignId, subtitles in fetchConfig and speed in cachedDate;
     * onMenuItemClick reads them back from the same slots.
     */
    public PlayerCallback(LinkedHashMap qualityPopupItems, BunnyPlayerView playerView, LinkedHashMap audioTrackPopupItems, LinkedHashMap subtitlePopupItems, LinkedHashMap speedPopupItems) {
        this.manager = qualityPopupItems;
        this.handler = playerView;
        this.campaignId = audioTrackPopupItems;
        this.fetchConfig = subtitlePopupItems;
        this.cachedDate = speedPopupItems;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        return InAppMessageStreamManager.F((InAppMessageStreamManager) this.manager, (String) this.campaignId, (j) this.fetchConfig, (n_2) this.cachedDate, (k) this.handler, (FetchEligibleCampaignsResponse) obj);
    }

    @Override // androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem item) {
        LinkedHashMap subtitlePopupItems = (LinkedHashMap) this.fetchConfig;
        BunnyPlayerView playerView = (BunnyPlayerView) this.handler;
        LinkedHashMap audioTrackPopupItems = (LinkedHashMap) this.campaignId;
        LinkedHashMap qualityPopupItems = (LinkedHashMap) this.manager;
        LinkedHashMap speedPopupItems = (LinkedHashMap) this.cachedDate;
        BunnyPlayerView.handleMenuItemClick(qualityPopupItems, playerView, audioTrackPopupItems, subtitlePopupItems, speedPopupItems, item);
        // Always reports the click as handled, whatever handleMenuItemClick does.
        return true;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        return ConfigFetchHandler.a((ConfigFetchHandler) this.manager, (Task) this.campaignId, (Task) this.fetchConfig, (Date) this.cachedDate, (Map) this.handler, task);
    }
}
