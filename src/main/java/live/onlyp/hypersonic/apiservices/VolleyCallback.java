/*
 * Single-method callback that receives a typed result only on success.
 */
package live.onlyp.hypersonic.apiservices;

public interface VolleyCallback<T> {
    void onSuccess(T result);
}
