/*
 * A Runnable posted to the login screen's UI thread to report how a login attempt ended. Action 2
 * closes the activity. Every other action, including unknown values, shows a short toast with its
 * own decoded message, moves focus to the input field and makes the login form and button visible
 * again so the user can retry. VerificationResponseHandler chooses the action from the result of
 * its response checks.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import strings.StringDecoder;
import live.onlyp.hypersonic.LoginActivity;

public final class LoginUpdater implements Runnable {
    public final int action;
    public final LoginActivity activity;

    public LoginUpdater(final LoginActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Cases 0, 1, 3, 4, 5 and 6 and the default branch differ only in the decoded toast text;
        // the steps that restore the form are the same in each.
        switch (action) {
            case 0:
                Toast.makeText(activity, StringDecoder.decode(new byte[]{}), Toast.LENGTH_SHORT).show();
                activity.inputField.requestFocus();
                activity.loginForm.setVisibility(View.VISIBLE);
                activity.loginButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                Toast.makeText(activity, StringDecoder.decode(new byte[]{}), Toast.LENGTH_SHORT).show();
                activity.inputField.requestFocus();
                activity.loginForm.setVisibility(View.VISIBLE);
                activity.loginButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                // This is the only branch that does not restore the form;
                // VerificationResponseHandler posts it when the stored token does not match the
                // token decrypted from the server's reply.
                activity.finish();
                break;
            case 3:
                Toast.makeText(activity, StringDecoder.decode(new byte[]{}), Toast.LENGTH_SHORT).show();
                activity.inputField.requestFocus();
                activity.loginForm.setVisibility(View.VISIBLE);
                activity.loginButton.setVisibility(View.VISIBLE);
                break;
            case 4:
                Toast.makeText(activity, StringDecoder.decode(new byte[]{}), Toast.LENGTH_SHORT).show();
                activity.inputField.requestFocus();
                activity.loginForm.setVisibility(View.VISIBLE);
                activity.loginButton.setVisibility(View.VISIBLE);
                break;
            case 5:
                Toast.makeText(activity, StringDecoder.decode(new byte[]{}), Toast.LENGTH_SHORT).show();
                activity.inputField.requestFocus();
                activity.loginForm.setVisibility(View.VISIBLE);
                activity.loginButton.setVisibility(View.VISIBLE);
                break;
            case 6:
                Toast.makeText(activity, StringDecoder.decode(new byte[]{}), Toast.LENGTH_SHORT).show();
                activity.inputField.requestFocus();
                activity.loginForm.setVisibility(View.VISIBLE);
                activity.loginButton.setVisibility(View.VISIBLE);
                break;
            default:
                Toast.makeText(activity, StringDecoder.decode(new byte[]{}), Toast.LENGTH_SHORT).show();
                activity.inputField.requestFocus();
                activity.loginForm.setVisibility(View.VISIBLE);
                activity.loginButton.setVisibility(View.VISIBLE);
                break;
        }
    }
}
