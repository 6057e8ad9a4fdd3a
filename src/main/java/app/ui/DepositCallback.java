/*
 * Retrofit callback for a deposit request made from AddPoint. Either outcome first clears the
 * in-progress flag and hides the given layout. A successful response with a true status shows the
 * server's message and returns to Main_Screen. Any other response, or a transport failure, shows
 * an error toast and stays on AddPoint.
 */
package app.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calteto.galiclub.AddPoint;
import com.calteto.galiclub.Main_Screen;
import com.calteto.galiclub.model.RegistrationResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DepositCallback implements Callback<RegistrationResponse> {

    public final AddPoint addPoint;
    public final RelativeLayout layout;

    public DepositCallback(AddPoint addPoint, RelativeLayout layout) {
        this.addPoint = addPoint;
        this.layout = layout;
    }

    @Override
    public void onResponse(Call<RegistrationResponse> call, Response<RegistrationResponse> response) {
        // Cleared first so the user can submit again after any result.
        addPoint.paymentInProgress = false;
        layout.setVisibility(View.GONE);
        RegistrationResponse body = response.body();
        // Success needs an HTTP 2xx response, a non-null body and a true status. For example, a
        // 200 response whose status is false takes the error path below.
        if (response.isSuccessful() && body != null && body.isStatus()) {
            String serverMessage = AddPoint.trimOrEmpty(body.getMessage());
            if (TextUtils.isEmpty(serverMessage)) {
                // Used when the server's message trims to empty.
                serverMessage = "Deposit request submitted";
            }
            Toast.makeText(addPoint, serverMessage, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(addPoint, Main_Screen.class);
            // CLEAR_TOP removes any activities above an existing Main_Screen, and finish closes
            // AddPoint itself, so back does not return to the form.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            addPoint.startActivity(intent);
            addPoint.finish();
            return;
        }

        // With no body, for example on a non-2xx response, the message is empty and the generic
        // error text is shown.
        String msg = body != null ? AddPoint.trimOrEmpty(body.getMessage()) : "";
        if (TextUtils.isEmpty(msg)) {
            msg = "Unable to submit deposit request";
        }
        Toast.makeText(addPoint, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Call<RegistrationResponse> call, Throwable throwable) {
        // Reached when no HTTP response arrives at all, so it uses the connectivity message rather
        // than any server text.
        addPoint.paymentInProgress = false;
        layout.setVisibility(View.GONE);
        Toast.makeText(addPoint, "No Internet !", Toast.LENGTH_SHORT).show();
    }
}
