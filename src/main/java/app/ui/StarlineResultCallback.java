/*
 * Fills a Starline screen's RecyclerView with a ChartAdapter built from the result data when the
 * reply body reports success. In every outcome it hides the activity's progressLayout, so the
 * loading view does not stay up.
 */
package app.ui;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ChartAdapter;

import com.calteto.galiclub.Starline;
import com.calteto.galiclub.model.ResultResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback that fills the starline result list and hides the progress view.
 */
public class StarlineResultCallback implements Callback<ResultResponse> {

    public final Starline starline;
    public final RecyclerView recyclerView;

    public StarlineResultCallback(Starline starline, RecyclerView recyclerView) {
        this.starline = starline;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
        if (response.body() != null && response.body().isStatus()) {
            // The adapter gets the activity's base context, the response data and an empty string
            // as its third argument.
            ChartAdapter chartAdapter = new ChartAdapter(
                    starline.getBaseContext(), response.body().getData(), "");
            recyclerView.setAdapter(chartAdapter);
            chartAdapter.notifyDataSetChanged();
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            starline.progressLayout.setVisibility(View.GONE);
        } else {
            starline.progressLayout.setVisibility(View.GONE);
        }
        // Logged for both branches of the status check; an HTTP error has no body, so its status
        // text is logged.
        Log.d("aaaaaa", "" + (response.body() != null ? response.body().getMessage() : response.message()));
    }

    @Override
    public void onFailure(Call<ResultResponse> call, Throwable t) {
        // A network failure leaves the list as it was, only hiding progress and logging a fixed
        // line, so no error reaches the user.
        starline.progressLayout.setVisibility(View.GONE);
        Log.d("aaaaaa", "bbbbbbbbbbbbbbbbbbb");
    }
}
