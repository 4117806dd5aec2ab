// Stand-in for androidx's ActivityResultContract: parseResult turns a result code and Intent into the
// output.
package androidx.activity.result.contract;

import android.content.Intent;

public abstract class ActivityResultContract {
    public abstract Object parseResult(int resultCode, Intent intent);
}
