/*
 * Full-screen dialog with a close control and a button that opens the system Wi-Fi settings.
 * onCreate sets this dialog as click listener on both views, and onClick dispatches on the view
 * id. show makes the window fill the screen after the base class has shown it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.rallevik.cash.R;
import com.safedk.android.utils.Logger;

public class NetworkTipDialog extends FullScreenDialog implements View.OnClickListener {
    /**
     * Kept from the constructor so that onClick can start the settings activity.
     */
    private Context context;

    public NetworkTipDialog(@NonNull Context context) {
        this(context, R.style.TransparentDialog);
    }

    public NetworkTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.img_close){
            dismiss();
        }else if(v.getId()==R.id.tv_go_setting){
            Intent intent=new Intent(Settings.ACTION_WIFI_SETTINGS);
            // The activity is started through the static wrapper below before the dialog is
            // dismissed.
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.network_tip_layout);
        // Touches outside do not cancel the dialog; the two controls dismiss it.
        setCanceledOnTouchOutside(false);
        findViewById(R.id.img_close).setOnClickListener(this);
        findViewById(R.id.tv_go_setting).setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show() and pushed with setAttributes; clearing the decor padding
        // lets the MATCH_PARENT size reach the screen edges.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        window.setAttributes(params);
    }

    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is logged and ignored instead of reaching startActivity.
        if(intent == null) return;
        context.startActivity(intent);
    }
}
