/*
 * Runs the app's start once under Robolectric and prints what it did: the ad SDK's tracking
 * events, the scripts sent to the engine, and the visible view tree of the activity's content. It
 * asserts nothing. Unlike AppTest, it resets no static state first.
 */
package org.cocos2dx.javascript;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.czhj.sdk.logger.SigmobLog;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: Android (Robolectric here) launches AppActivity, its main looper runs, and
 * this prints what the start did.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Running the looper lets the start's posted work finish, so the banner and its events are
        // there to print.
        shadowOf(activity.getMainLooper()).idle();
        System.out.println("== " + activity.getClass().getName() + " created");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(SigmobLog.TAG)) {
            System.out.println("ad SDK event: " + item.msg);
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            System.out.println("script to the engine: " + item.msg);
        }
        System.out.println("banner in the activity's content:");
        print(activity.findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        // Hidden and gone views are skipped along with their whole subtree, so only what is on
        // screen gets printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
