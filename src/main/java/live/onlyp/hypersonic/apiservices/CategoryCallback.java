/*
 * Packs the state for one category request so one object can act as Volley's success listener,
 * Volley's error listener or an ExoPlayer listener-set event. The int kind chooses what each entry
 * point does. ServerService builds two of these per request, one for the response and one for the
 * error. Each carries the caller's callback, the retry flag, the context and the credentials, and
 * the Volley methods pass them straight back to ServerService. A third constructor packs reply
 * data for the event path instead.
 */
package live.onlyp.hypersonic.apiservices;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.android.exoplayer2.util.ListenerSet;

import h2.MessageTask;
import h2.Reply;

import j3.CategoryAdapter;
import j3.Payload;

import java.io.IOException;
import java.io.Serializable;

import org.json.JSONObject;

public final class CategoryCallback implements Listener, ErrorListener, ListenerSet.Event {
    /**
     * Shared slots whose meaning depends on kind. For the category kinds, target holds the
     * VolleyCallback, context the Context, data the username and extra the password. For kind 6
     * they hold the Reply, CategoryAdapter, Payload and IOException.
     */
    public final Object target;
    public final Object data;
    public final Object context;
    /**
     * For the category kinds, true marks the first attempt, after which a failure may still send
     * one more request; for kind 6 it holds the connection-shutdown flag.
     */
    public final boolean retry;
    public final Serializable extra;

    // Selects the handler this instance dispatches to
    public final int kind;

    /**
     * Both category constructors store the same fields and differ only in argument order.
     * ServerService uses this one for success listeners (kinds 0, 2, 4) and the other for error
     * listeners (kinds 1, 3, 5).
     */
    public CategoryCallback(VolleyCallback callback, boolean retry, Context context, String username, String password, int type) {
        this.kind = type;
        this.target = callback;
        this.retry = retry;
        this.context = context;
        this.data = username;
        this.extra = password;
    }

    public CategoryCallback(boolean retry, Context context, String username, String password, VolleyCallback callback, int type) {
        this.kind = type;
        this.retry = retry;
        this.context = context;
        this.data = username;
        this.extra = password;
        this.target = callback;
    }

    /**
     * Kind 6 is fixed here, and invoke is the method that reads these slots as these types.
     */
    public CategoryCallback(Reply reply, CategoryAdapter adapter, Payload payload, IOException ioException, boolean isConnectionShutdown) {
        this.kind = 6;
        this.target = reply;
        this.context = adapter;
        this.data = payload;
        this.extra = ioException;
        this.retry = isConnectionShutdown;
    }

    /**
     * ListenerSet calls this once per listener; the listener must be a MessageTask and data must
     * hold a Payload, whose value becomes the task's result.
     */
    @Override
    public final void invoke(Object listener) {
        ((MessageTask) listener).result = ((Payload) this.data).value;
    }

    @Override
    public final void onResponse(Object response) {
        // Kind 0 goes to the channel handler and 2 to the series handler; any other kind,
        // including the 4 set for movies, falls to the movie handler.
        switch(this.kind) {
            case 0: {
                ServerService.onChCategoriesResponse(((VolleyCallback) this.target), this.retry, ((Context) this.context), ((String) this.data), ((String) this.extra), ((JSONObject) response));
                return;
            }
            case 2: {
                ServerService.onSeriesCategoriesResponse(((VolleyCallback) this.target), this.retry, ((Context) this.context), ((String) this.data), ((String) this.extra), ((JSONObject) response));
                return;
            }
            default: {
                ServerService.onMovieCategoriesResponse(((VolleyCallback) this.target), this.retry, ((Context) this.context), ((String) this.data), ((String) this.extra), ((JSONObject) response));
                return;
            }
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Kind 1 means channels and 3 means series; every other kind, including the 5 set for
        // movies, reaches the movie error handler.
        switch(this.kind) {
            case 1: {
                ServerService.onChCategoriesError(this.retry, ((Context) this.context), ((String) this.data), ((String) this.extra), ((VolleyCallback) this.target), error);
                return;
            }
            case 3: {
                ServerService.onSeriesCategoriesError(this.retry, ((Context) this.context), ((String) this.data), ((String) this.extra), ((VolleyCallback) this.target), error);
                return;
            }
            default: {
                ServerService.onMovieCategoriesError(this.retry, ((Context) this.context), ((String) this.data), ((String) this.extra), ((VolleyCallback) this.target), error);
                return;
            }
        }
    }
}
