/*
 * Retrofit callback for registration started from MainActivity. A true status shows a toast and
 * opens Login as a fresh task. A false status shows the server's message. A missing body or a
 * network failure shows a generic error.
 */
package app.ui;

import android.content.Intent;
import android.widget.Toast;

import com.calteto.galiclub.Login;
import com.calteto.galiclub.MainActivity;
import com.calteto.galiclub.model.RegistrationResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationCallback implements Callback<RegistrationResponse> {
    public final MainActivity mainActivity;

    public RegistrationCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onResponse(Call<RegistrationResponse> call, Response<RegistrationResponse> response) {
        RegistrationResponse apiResponse = response.body();
        // Retrofit gives a null body for non-2xx responses, so HTTP errors also end here.
        if (apiResponse == null) {
            Toast.makeText(mainActivity, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
            return;
        }
        if (apiResponse.isStatus()) {
            Toast.makeText(mainActivity, "Successfully Register !", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(mainActivity, Login.class);
            // Clearing the task removes the registration screen from the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mainActivity.startActivity(intent);
        } else {
            // The server message is shown as is.
            Toast.makeText(mainActivity, apiResponse.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<RegistrationResponse> call, Throwable t) {
        Toast.makeText(mainActivity, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
    }
}
