/*
 * Lets Unity code open the Android soft keyboard through a hidden 1x1 EditText, and sends what the
 * user types back to a named Unity object as messages. The public calls may come from any thread.
 * show, hide and setText each post their work to the activity's UI thread, where all view state
 * lives. showOnUiThread first tears down any earlier proxy, then adds a transparent container and
 * EditText to the content view, focuses the field and asks for the keyboard after a short delay.
 * Typing, submit and Back each report through sendToReceiver. Submit and Back then remove the
 * proxy and clear every reference, so the next show starts fresh.
 */
package com.drasaren;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

public final class NativeInputManager {
    private static final String TAG = "NativeInputManager";
    /**
     * Width and height in pixels of both the container and the EditText, so the field stays
     * attached and focusable while taking almost no space.
     */
    private static final int PROXY_SIZE_PX = 1;
    /**
     * Single shared instance, whose fields hold at most one open proxy, since showOnUiThread
     * removes the previous proxy before building a new one.
     */
    private static final NativeInputManager INSTANCE = new NativeInputManager();

    private Activity activity;
    private ViewGroup host;
    private FrameLayout container;
    private EditText editText;
    /**
     * Name of the Unity GameObject that gets the callbacks; while it is null or empty, sendMessage
     * drops every message.
     */
    private String receiverObjectName;
    /**
     * Set while this code replaces the text itself, so the TextWatcher does not echo those changes
     * back to Unity as OnNativeInputChanged.
     */
    private boolean suppressTextCallback;

    private NativeInputManager() {
    }

    public static NativeInputManager getInstance() { return INSTANCE; }

    /**
     * The rect is used only for logging, because the proxy is always placed 1x1 at the top-left; a
     * null activity is logged and ignored, since there is no UI thread to post to.
     */
    public void show(final Activity targetActivity, final int x, final int y, final int width, final int height,
            final String initialText, final int inputType, final int imeOptions, final int maxLength,
            final boolean multiline, final boolean password, final String targetReceiverObjectName) {
        if (targetActivity == null) {
            Log.w(TAG, "show ignored: targetActivity is null");
            return;
        }

        targetActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "show invisible IME proxy: hintRect=" + x + "," + y + "," + width + "," + height + " receiver=" + targetReceiverObjectName);
                showOnUiThread(targetActivity, initialText, inputType, imeOptions, maxLength, multiline, password, targetReceiverObjectName);
            }
        });
    }

    public void hide() {
        // Copies the field to a local because hideOnUiThread sets it to null on the UI thread;
        // with no open proxy this does nothing, and it sends no cancel message.
        Activity targetActivity = activity;
        if (targetActivity == null) return;
        targetActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideOnUiThread(false, "hide");
            }
        });
    }

    public void setText(final String text) {
        Activity targetActivity = activity;
        if (targetActivity == null) return;
        targetActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The proxy may have been removed between posting and running, for example by a
                // submit.
                if (editText == null) return;
                String nextText = text == null ? "" : text;
                // Suppression wraps setText because setText fires onTextChanged synchronously; the
                // caret then moves to the end, so for "abc" the selection is set to 3.
                suppressTextCallback = true;
                editText.setText(nextText);
                editText.setSelection(editText.getText().length());
                suppressTextCallback = false;
            }
        });
    }

    /**
     * A no-op because the proxy never moves from its 1x1 top-left placement.
     */
    public void updateRect(int x, int y, int width, int height) {
        Log.d(TAG, "updateRect ignored for invisible proxy: " + x + "," + y + "," + width + "," + height);
    }

    private void showOnUiThread(Activity targetActivity, String initialText, int inputType, int imeOptions, int maxLength, boolean multiline, boolean password, String targetReceiverObjectName) {
        // Removes any proxy from an earlier show without a cancel message, so only one EditText
        // holds focus and the old receiver gets nothing more.
        hideOnUiThread(false, "replace");

        // Set before the content check so the failure path below can still send
        // OnNativeInputCancel to this receiver.
        activity = targetActivity;
        receiverObjectName = targetReceiverObjectName;

        View contentView = targetActivity.findViewById(android.R.id.content);
        if (!(contentView instanceof ViewGroup)) {
            Log.e(TAG, "android.R.id.content is not a ViewGroup");
            // Reports the failure, then clears references so hide and setText return early.
            sendToReceiver("OnNativeInputCancel", "ERR_NATIVE_VIEW_ADD_FAILED:NoContent");
            clearReferences();
            return;
        }
        host = (ViewGroup) contentView;

        // The container can't take focus or clicks and is fully transparent, so it does not take
        // focus away from the EditText.
        container = new FrameLayout(activity);
        container.setFocusable(false);
        container.setFocusableInTouchMode(false);
        container.setClickable(false);
        container.setBackgroundColor(0x00000000);
        container.setAlpha(0.0f);

        editText = createEditText(activity);
        editText.setSingleLine(!multiline);
        applyInvisibleProxyStyle();
        editText.setSelectAllOnFocus(false);
        // resolveInputType also sets line limits on editText, so it must run after createEditText.
        editText.setInputType(resolveInputType(inputType, multiline, password));
        // Zero means no action was requested and falls back to Done, so imeOptions 0 gives
        // IME_ACTION_DONE.
        editText.setImeOptions(imeOptions == 0 ? EditorInfo.IME_ACTION_DONE : imeOptions);
        // Zero or a negative maxLength leaves the field unlimited; 20 caps the text at 20
        // characters and cuts longer input or pastes.
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sends the whole current text on each change rather than the edited part, so the
                // receiver can simply replace its copy.
                if (!suppressTextCallback) {
                    sendToReceiver("OnNativeInputChanged", s == null ? "" : s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editText.setOnEditorActionListener((textView, actionId, event) -> {
            // Enter counts on key release; together with the four listed IME actions it triggers a
            // submit.
            boolean isEnterDown = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP;
            if (actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_ACTION_SEARCH
                    || isEnterDown) {
                // The text is read before hideOnUiThread nulls editText; a submit sends no cancel
                // message.
                sendToReceiver("OnNativeInputSubmit", editText.getText().toString());
                hideOnUiThread(false, "submit");
                return true;
            }
            return false;
        });

        // Both views use 1x1 params anchored top-left, so the proxy sits in the corner of the
        // content view whatever rect show was given.
        FrameLayout.LayoutParams editParams = new FrameLayout.LayoutParams(PROXY_SIZE_PX, PROXY_SIZE_PX);
        editParams.gravity = Gravity.START | Gravity.TOP;
        container.addView(editText, editParams);

        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(PROXY_SIZE_PX, PROXY_SIZE_PX);
        containerParams.gravity = Gravity.START | Gravity.TOP;
        // If addView throws, the receiver gets the exception's simple class name as the cancel
        // reason and all state is cleared.
        try {
            host.addView(container, containerParams);
        } catch (RuntimeException e) {
            Log.e(TAG, "addView to content failed", e);
            sendToReceiver("OnNativeInputCancel", "ERR_NATIVE_VIEW_ADD_FAILED:" + e.getClass().getSimpleName());
            clearReferences();
            return;
        }

        // The initial text is set after attaching, with callbacks suppressed, so Unity does not
        // get it back as a change.
        String safeInitialText = initialText == null ? "" : initialText;
        suppressTextCallback = true;
        editText.setText(safeInitialText);
        editText.setSelection(editText.getText().length());
        suppressTextCallback = false;

        // Focus is taken before the keyboard is requested, because the IME attaches to the focused
        // view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The 100 ms delay lets the new view reach its window first; the guard skips the call if a
        // hide cleared the fields meanwhile.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (editText == null || activity == null) return;
                showIme(editText);
            }
        }, 100);
    }

    private void showIme(EditText input) {
        InputMethodManager inputMethodManager = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // SHOW_IMPLICIT asks for the keyboard without forcing it; on API 30 and up the insets
            // controller is also asked to show the IME as a second path.
            inputMethodManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
        if (Build.VERSION.SDK_INT >= 30 && activity != null) {
            WindowInsetsController controller = activity.getWindow().getInsetsController();
            if (controller != null) {
                controller.show(WindowInsets.Type.ime());
            }
        }
    }

    /**
     * Makes every visible part transparent or minimal, with 1sp text, no padding, no cursor and
     * zero alpha, so the field keeps input focus while nothing shows.
     */
    private void applyInvisibleProxyStyle() {
        editText.setTextSize(1f);
        editText.setPadding(0, 0, 0, 0);
        editText.setIncludeFontPadding(false);
        editText.setTextColor(0x00000000);
        editText.setHintTextColor(0x00000000);
        editText.setBackgroundColor(0x00000000);
        editText.setHighlightColor(0x00000000);
        editText.setCursorVisible(false);
        editText.setAlpha(0f);
    }

    private int resolveInputType(int inputType, boolean multiline, boolean password) {
        // 0 means unspecified and becomes plain text; password replaces any given type instead of
        // adding to it, so a number type with password true gives a text password.
        int type = inputType == 0 ? InputType.TYPE_CLASS_TEXT : inputType;
        if (password) {
            type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        }
        if (multiline) {
            // Multi-line adds its flag to the type and lets the field grow from 1 to 4 lines.
            type |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;
            editText.setMinLines(1);
            editText.setMaxLines(4);
        }
        return type;
    }

    private EditText createEditText(Context context) {
        return new EditText(context) {
            @Override
            public boolean onKeyPreIme(int keyCode, KeyEvent event) {
                // onKeyPreIme sees Back before the IME handles it, so releasing Back becomes a
                // cancel with reason "back" and removes the proxy; returning true keeps the key
                // from the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    sendToReceiver("OnNativeInputCancel", "back");
                    hideOnUiThread(false, "back");
                    return true;
                }
                return super.onKeyPreIme(keyCode, event);
            }
        };
    }

    /**
     * Teardown shared by hide, replace, submit and Back: it hides the keyboard, optionally reports
     * a cancel with the reason, detaches the container and clears all state; with nothing open it
     * only resets fields that are already null.
     */
    private void hideOnUiThread(boolean sendCancel, String reason) {
        if (editText != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
            if (Build.VERSION.SDK_INT >= 30 && activity != null) {
                WindowInsetsController controller = activity.getWindow().getInsetsController();
                if (controller != null) {
                    controller.hide(WindowInsets.Type.ime());
                }
            }
            editText.clearFocus();
        }

        // Sent before clearReferences, which nulls the receiver name.
        if (sendCancel) {
            sendToReceiver("OnNativeInputCancel", reason);
        }

        if (host != null && container != null) {
            // A failed removal is only logged, so the references are still cleared below.
            try {
                host.removeView(container);
            } catch (RuntimeException e) {
                Log.w(TAG, "removeView failed", e);
            }
        }

        clearReferences();
    }

    /**
     * After this reset, hide and setText return early and sendToReceiver drops messages.
     */
    private void clearReferences() {
        host = null;
        container = null;
        editText = null;
        activity = null;
        receiverObjectName = null;
        suppressTextCallback = false;
    }

    private void sendToReceiver(String methodName, String text) {
        sendMessage(receiverObjectName, methodName, text);
    }

    private void sendMessage(String objectName, String methodName, String text) {
        // With no receiver there is no Unity target, so the message is dropped; null text is sent
        // as an empty string.
        if (objectName == null || objectName.length() == 0) return;
        UnityPlayer.UnitySendMessage(objectName, methodName, text == null ? "" : text);
    }
}
