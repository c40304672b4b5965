/*
 * Shows a full-screen, non-cancelable dialog that displays a contact email address and lets the
 * user write to it. show sends an offer request through the ad manager and stretches the window
 * over the whole screen. onCreate fills the layout and wires both buttons to onClick. Pressing the
 * go-setting button builds a mailto intent whose subject and body are filled from the app label,
 * version, days since first launch, device model, OS release and device identifier.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rallevik.cash.R;
import com.safedk.android.utils.Logger;

public class InterceptDialog extends FullScreenDialog implements View.OnClickListener {
    private Context context;
    /**
     * Recipient address, used both in the displayed tip and as the mailto target.
     */
    private String email;

    public InterceptDialog(@NonNull Context context, String email) {
        super(context, R.style.TransparentDialog);
        this.context = context;
        this.email = email;
    }

    /**
     * Returns null when packageName is null or when the lookup throws, for instance because the
     * package is not installed; the exception is printed and swallowed.
     */
    public static String getAppLabel(Context context, String packageName) {
        if (packageName == null) {
            return null;
        } else {
            String label = null;

            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
                if (appInfo != null) {
                    label = pm.getApplicationLabel(appInfo).toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return label;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_close) {
        } else if (v.getId() == R.id.tv_go_setting) {
            // SENDTO with a mailto URI is the standard way to address the intent to email apps
            // only.
            Intent intent = new Intent("android.intent.action.SENDTO");
            int versionCode = AppInfo.getVersionCode(this.getContext(), this.getContext().getPackageName());
            String versionName = AppInfo.getVersionName(this.getContext(), this.getContext().getPackageName());
            String appLabel = getAppLabel(this.getContext(), this.getContext().getPackageName());
            int days = FirstLaunchTracker.getDaysSinceStart(this.getContext(), System.currentTimeMillis());
            String model = Build.MODEL;
            String release = Build.VERSION.RELEASE;
            String deviceId = DeviceIdentifier.getDeviceId(this.getContext());
            intent.setData(Uri.parse("mailto:" + this.email));

            String subject = this.getContext().getResources().getString(R.string.intecept_mail_title);
            // The subject format gets two arguments, the app label and the version code as text;
            // the body format below gets seven, in the order label, version name, version code,
            // days, model, release, device id.
            subject = String.format(subject, new Object[]{appLabel, "" + versionCode});
            String content = this.getContext().getResources().getString(R.string.intecept_mail_content);
            content = String.format(content, new Object[]{appLabel, versionName, "" + versionCode, "" + days, model, release, deviceId});
            intent.putExtra("android.intent.extra.SUBJECT", subject);
            intent.putExtra("android.intent.extra.TEXT", content);

            // Anything thrown while starting the activity, such as no app handling the intent, is
            // printed and ignored, and the dialog stays open.
            try {
                safeStartActivity(context, intent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_intecept);
        this.setCanceledOnTouchOutside(false);
        this.findViewById(R.id.img_close).setOnClickListener(this);
        this.findViewById(R.id.tv_go_setting).setOnClickListener(this);
        TextView emailView = (TextView) this.findViewById(R.id.tv_email);
        // The tip string is formatted with the email address as its argument.
        emailView.setText(context.getResources().getString(R.string.intecept_tip1, email));

    }

    @Override
    public void show() {
        super.show();
        // Creates the ad manager from this dialog's context when no instance exists yet, so the
        // request is sent either way.
        AdManager instance = AdManager.getInstance();
        if(instance == null){
            instance = AdManager.createWithContext(this.getContext());
        }
        instance.createOfferRequest("refuse_switch_number").send();

        // Layout attributes are applied after super.show(); zero decor padding plus MATCH_PARENT
        // in both directions makes the dialog cover the screen.
        WindowManager.LayoutParams lpu = this.getWindow().getAttributes();
        Window window = this.getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        lpu.width = WindowManager.LayoutParams.MATCH_PARENT;
        lpu.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lpu);
        // Together with the outside-touch flag this keeps the back key and outside taps from
        // closing the dialog.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * Logs the call, does nothing for a null intent and otherwise starts the activity; exceptions
     * from startActivity reach the caller.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
