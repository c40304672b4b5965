/*
 * Shows a full-screen dialog that asks for an email address and checks it against a regular
 * expression. The OK button is re-enabled or disabled on every edit and each time the dialog is
 * shown. On OK it first requires a network connection, then reports the validity and the text to
 * an optional listener. The dialog closes only for a valid address, or at once when no listener is
 * set; the close icon reports onClose and then dismisses.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.rallevik.cash.R;

import java.util.regex.Pattern;

public class AccountCheckDialog extends FullScreenDialog implements View.OnClickListener {


    /**
     * May stay null, in which case show and close notify nobody and OK dismisses without any
     * check.
     */
    private CheckListener listener;
    private TextView okButton;
    private EditText emailInput;

    public AccountCheckDialog(@NonNull Context context) {
        this(context, R.style.TransparentDialog);
    }

    public AccountCheckDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ji_dialog_cash_check_account);
        // The close icon is optional in the layout; without it only OK or a touch outside can
        // dismiss the dialog.
        View imgClose = findViewById(R.id.img_check_close);
        if (imgClose != null) {
            imgClose.setOnClickListener(this);
        }
        // Dismissing by an outside touch does not go through onClick, so the listener gets no
        // onClose for it.
        setCanceledOnTouchOutside(true);
        okButton = findViewById(R.id.tv_check_ok);
        okButton.setOnClickListener(this);
        emailInput = findViewById(R.id.ed_check_input);
        // Only afterTextChanged does work: it re-validates the whole text after each edit.
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateButtonState(s);
            }
        });
    }

    @Override
    public void show() {
        // super.show() must come first: on the first show Dialog runs onCreate there, so the
        // window, okButton and emailInput exist only after this call.
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        Window setWindow = getWindow();
        setWindow.getDecorView().setPadding(0, 0, 0, 0);
        setWindow.setAttributes(lp);
        // Text can survive from an earlier show, so the button state is recomputed here rather
        // than only on edits.
        updateButtonState(emailInput.getText().toString());
        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_check_close) {
            if (listener != null) {
                listener.onClose();
            }
            dismiss();
            return;
        }
        if (view.getId() == R.id.tv_check_ok) {
            boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(getContext());
            // Without a network the dialog shows a toast and stays open, and the listener is not
            // told.
            if (!isNetworkAvailable) {
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.ji_network_error), Toast.LENGTH_LONG).show();
                return;
            }
            if (listener != null) {
                boolean isChecked = emailInput != null && matchesPattern("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", emailInput.getText().toString());
                // Falls back to an empty string so onSubmit never receives null.
                String email = emailInput != null && emailInput.getText() != null ? emailInput.getText().toString() : "";
                listener.onSubmit(isChecked, email);
                // An invalid address leaves the dialog open so the user can correct it after the
                // listener has reacted.
                if (isChecked) {
                    dismiss();
                }
            } else {
                dismiss();
            }
        }
    }

    private void updateButtonState(CharSequence s) {
        boolean isChecked = matchesPattern("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", s);
        if (okButton != null) {
            okButton.setEnabled(isChecked);
        }
    }


    /**
     * Returns false for null or empty input without running the regex; otherwise Pattern.matches
     * compiles the pattern on every call and must match the whole input.
     */
    public static boolean matchesPattern(final String patternStr, final CharSequence source) {
        if (source == null || source.length() <= 0) {
            return false;
        }
        return Pattern.matches(patternStr, source);
    }

    public void setListener(CheckListener cashListenerImp) {
        this.listener = cashListenerImp;
    }


    /**
     * onShow fires after the window is resized, onSubmit carries the validity flag with the raw
     * text, and onClose fires only for the close icon.
     */
    public interface CheckListener {

        void onShow();

        void onSubmit(boolean isSuc, String emailText);

        void onClose();
    }
}
