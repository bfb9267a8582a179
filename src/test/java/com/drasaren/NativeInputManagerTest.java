/*
 * Drives NativeInputManager's native text field over a running NotificationActivity and checks
 * what it sends to the named Unity receiver, read back from messages logged under the Unity tag.
 * show puts the EditText first in a container that becomes the only child of the activity's
 * content view, so every check finds the field there.
 */
package com.drasaren;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.stream.Collectors;

import net.galderex.wows.notifications.NotificationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NativeInputManagerTest {
    private final NativeInputManager input = NativeInputManager.getInstance();
    private ViewGroup content;

    @Before
    public void startGame() {
        // Setup leaves UnityPlayer.currentActivity set, and both the content lookup and show read
        // it.
        Robolectric.buildActivity(NotificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class)).setup();
        content = UnityPlayer.currentActivity.findViewById(android.R.id.content);
    }

    private List<String> unityMessages() {
        return ShadowLog.getLogsForTag("Unity").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private EditText show(String initialText, int maxLength, boolean multiline, boolean password, String receiver) {
        Activity activity = UnityPlayer.currentActivity;
        input.show(activity, 0, 0, 300, 40, initialText, 0, 0, maxLength, multiline, password, receiver);
        // This still holds when an earlier field was left open, so a new show replaces the old
        // field instead of stacking a second one.
        assertEquals(1, content.getChildCount());
        return (EditText) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void typingThenDoneSendsChangesAndSubmitsAndRemovesTheField() {
        EditText field = show("Hi", 0, false, false, "ChatInput");
        assertEquals("Hi", field.getText().toString());

        field.getText().append("!");
        // Text set through the manager sends no change message; only the typed exclamation mark
        // does, and submit carries the manager's text.
        input.setText("Hello");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);

        assertEquals(List.of("ChatInput.OnNativeInputChanged(Hi!)", "ChatInput.OnNativeInputSubmit(Hello)"), unityMessages());
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void backCancelsAndHideRemovesSilently() {
        EditText field = show("", 0, false, false, "ChatInput");
        field.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(List.of("ChatInput.OnNativeInputCancel(back)"), unityMessages());
        assertEquals(0, content.getChildCount());

        show("", 0, false, false, "ChatInput");
        // hide removes the field without sending a cancel, so the log still holds only the back
        // message.
        input.hide();
        assertEquals(0, content.getChildCount());
        assertEquals(1, unityMessages().size());
    }

    @Test
    public void maxLengthPasswordAndMultilineShapeTheField() {
        EditText field = show("", 3, false, true, "ChatInput");
        // With a maximum of 3, setting six characters keeps the first three.
        field.setText("abcdef");
        assertEquals("abc", field.getText().toString());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, field.getInputType());

        field = show("", 0, true, false, "ChatInput");
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, field.getInputType());
    }

    @Test
    public void noReceiverHearsNothing() {
        // A null or empty receiver silences both the change and the submit message.
        show("", 0, false, false, null).setText("typed");
        show("", 0, false, false, "").onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(List.of(), unityMessages());
    }
}
