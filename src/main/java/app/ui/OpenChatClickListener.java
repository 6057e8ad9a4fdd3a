/*
 * Click handler that opens SupportChatActivity from the Login screen with a plain intent that
 * carries no extras.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.calteto.galiclub.Login;
import com.calteto.galiclub.SupportChatActivity;

public class OpenChatClickListener implements View.OnClickListener {
    public final Login login;

    public OpenChatClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(login, SupportChatActivity.class);
        login.startActivity(intent);
    }
}
