/*
 * Shows four contact values saved in SecurePrefs under "call", "call2", "email" and "whatsapp",
 * and lets two image buttons place a direct phone call to the "call" and "call2" numbers. Each tap
 * reads the number again from SecurePrefs and does nothing when it is empty. The call starts only
 * if CALL_PHONE is already granted; otherwise the tap asks for that permission with request code 1
 * and places no call.
 */
package com.calteto.galiclub;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.secureprefs.SecurePrefs;

public class Contactus extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus);

        TextView call = findViewById(R.id.call);
        TextView call2 = findViewById(R.id.call2);
        TextView email = findViewById(R.id.email);
        TextView whatsapp = findViewById(R.id.whatsapp);

        call.setText(SecurePrefs.getSecureString("call",Contactus.this));
        call2.setText(SecurePrefs.getSecureString("call2",Contactus.this));
        email.setText(SecurePrefs.getSecureString("email",Contactus.this));
        whatsapp.setText(SecurePrefs.getSecureString("whatsapp",Contactus.this));

        ImageView start = findViewById(R.id.img1);
            start.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(SecurePrefs.getSecureString("call", Contactus.this))) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + SecurePrefs.getSecureString("call", Contactus.this)));
                        // ACTION_CALL dials straight away without the dialer screen, which needs
                        // the runtime CALL_PHONE permission, hence the check before startActivity.
                        int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE);
                        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                            startActivity(intent);
                        } else {
                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                        }
                    }
                }
            });

        ImageView start2 = findViewById(R.id.img2);
        start2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same flow as the first button, for the "call2" number.
                if (!TextUtils.isEmpty(SecurePrefs.getSecureString("call2", Contactus.this))) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + SecurePrefs.getSecureString("call2", Contactus.this)));
                    int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE);
                    if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                        startActivity(intent);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                    }
                }
            }
        });
    }
}
