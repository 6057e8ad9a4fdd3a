/*
 * Runs the app's main dashboard screen. onCreate wires the buttons that need no server data and
 * starts loadDashboard. loadDashboard posts the stored username and token with the installed
 * version, and on a good reply fills every server-driven part of the screen. The reply's two
 * market lists are merged without duplicate names and split by isClosed into open and closed
 * markets; the first open market becomes the live card and the rest fill two RecyclerViews. Link
 * and status fields set in the callback are read later by click handlers, and many reply values go
 * to SecurePrefs for other screens, including the withdraw window that both withdraw buttons
 * check. Pull-to-refresh and the refresh button both rerun loadDashboard, and the back key closes
 * the overlay panels before it offers to exit.
 */
package com.calteto.galiclub;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.secureprefs.SecurePrefs;
import app.ui.ActionClickListener;
import app.ui.BackKeyListener;
import app.ui.DialogDismissListener;
import app.ui.DialogShowListener;
import app.ui.DismissClickListener;
import app.ui.GameNavClickListener;
import app.ui.LogoHelper;
import app.ui.MultiClickListener;
import app.ui.PopupDismissClickListener;

import com.google.firebase.messaging.FirebaseMessaging;
import com.calteto.galiclub.api.api;
import com.calteto.galiclub.model.Basic_SendData;
import com.calteto.galiclub.model.DashboardGame;
import com.calteto.galiclub.model.DashboardResponse;
import com.smarteist.autoimageslider.SliderView;

import base.BaseActivity;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import adapter.MarketAdapter;
import adapter.SliderAdapter;
import network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes itself as the listener to both market adapters that loadDashboard builds on each
 * successful reply.
 */
public class Main_Screen extends BaseActivity implements MarketAdapter.Listener {

    /**
     * Static, so one merged market list is shared by every instance of this screen and outlives
     * it. Each successful load replaces the reference with a fresh list instead of changing the
     * old list in place.
     */
    public static List<DashboardGame> markets = new ArrayList<>();
    /**
     * These link and text fields stay null until the first successful dashboard reply fills them.
     * Click handlers read them at tap time, so a later refresh changes what an existing button
     * opens without wiring the button again.
     */
    public String youtubeLink;
    public String btnTextLink;
    public String facebookLink;
    public String instagramLink;
    public String telegramLink;
    public String addFundText;
    public String howToPlayLink;
    public String whatsappNumber = null;
    public String callNumber = null;
    /**
     * Set to "0" after a reply whose account is not inactive, to "1" after an inactive one, and
     * null before any reply. The wallet and add-money buttons act only on "0".
     */
    public String accountStatus = null;
    public String depositLink;
    public String withdrawLink;
    public String popupText;

    /**
     * Sent to HowToPlayPage together with the how-to-play, deposit and withdraw links; all four
     * come from the same reply.
     */
    public String howToPlayPageText;
    public TextView btn_text;
    public ImageView gameLogo;
    public ImageView lotteryButton;
    /**
     * Tinted green when the featured market can be played right now, and hidden together with
     * gameLogo when no market is open.
     */
    public RelativeLayout mainGameBackground;
    public ImageView appLogo;
    public TextView marketTitle;
    /**
     * Holds the id of the last announcement popup under "popup_id". Logout clears this whole
     * preferences file, so after the next login the current popup shows again.
     */
    public SharedPreferences popupPrefs;
    public TextView mainPlayButton;
    /**
     * Read from popupPrefs on each successful reply, defaulting to "0" when nothing is stored, and
     * compared with the reply's popup id to decide whether the popup is shown.
     */
    public String popupId;
    /**
     * Only the update dialog is kept here. showUpdateDialog checks it so repeated refreshes never
     * stack a second update dialog over one already showing. The announcement popup is a separate
     * Dialog that is not stored.
     */
    public AlertDialog popupDialog;
    public RelativeLayout chartnew;
    public TextView lastResultHeading;
    public TextView tvResult;
    public TextView tvSubtitle;
    public SwipeRefreshLayout swipeRefresh;
    public TextView refreshbtn;
    public ImageView imgInsta;
    public ImageView imgFacebook;
    public ImageView imgYoutube;
    public ImageView imgTelegram;
    public LinearLayout howToPlayButton;
    public LinearLayout whatsappButton;
    public LinearLayout telegrambtn;

    /**
     * Both lists are rebuilt on every successful reply: cleared, then filled from markets by
     * isClosed. The first open market goes to the live card and is then removed, so openMarkets
     * ends up holding only the open markets after it.
     */
    public ArrayList<DashboardGame> openMarkets = new ArrayList<>();
    public ArrayList<DashboardGame> closedMarkets = new ArrayList<>();

    /**
     * Shows the server's announcement text in a dialog that cannot be cancelled, so the close
     * button is the only way out. That button's listener receives the preferences, the new popup
     * id and the dialog together.
     */
    private void showPopup(SharedPreferences preferences, String newPopupId) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_layout);
        dialog.setCancelable(false);
        TextView closeBtn = dialog.findViewById(R.id.closeBtn);
        TextView msgdesc = dialog.findViewById(R.id.msgdesc);
        msgdesc.setText(popupText);
        closeBtn.setOnClickListener(new PopupDismissClickListener(preferences, newPopupId, dialog));
        // The window background is made transparent so that only popup_layout's own drawing shows
        // around the message.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();
    }

    /**
     * Builds the update prompt. With forceUpdate true, the dialog cannot be dismissed by touching
     * outside, by the back key or by a LATER button, because that button is not added. With false,
     * all three dismiss it. A blank message falls back to the built-in text, and a null link
     * becomes an empty string before it reaches DialogShowListener.
     */
    private void showUpdateDialog(String message, String updateLink, boolean forceUpdate) {
        // A late dashboard reply can arrive after the screen is finishing or destroyed, and a
        // dialog needs a live window to attach to.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (popupDialog != null && popupDialog.isShowing()) {
            return;
        }
        String dialogMessage = TextUtils.isEmpty(message)
                ? "A new version of Gali Club is available. Please update now."
                : message.trim();
        String link = updateLink == null ? "" : updateLink.trim();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Update Available");
        builder.setMessage(dialogMessage);
        builder.setCancelable(!forceUpdate);
        // The positive button gets no click handler here. The link and the force flag go to
        // DialogShowListener instead, which runs once the dialog is on screen.
        builder.setPositiveButton("UPDATE NOW", null);
        if (!forceUpdate) {
            builder.setNegativeButton("LATER", DismissClickListener.instance);
        }
        popupDialog = builder.create();
        popupDialog.setCanceledOnTouchOutside(!forceUpdate);
        if (forceUpdate) {
            // A forced update cannot be dismissed with the back key
            popupDialog.setOnKeyListener(BackKeyListener.instance);
        }
        // The dismiss listener also receives the force flag, so a forced and an optional update
        // can be told apart when the dialog goes away.
        popupDialog.setOnDismissListener(new DialogDismissListener(this, forceUpdate));
        popupDialog.setOnShowListener(new DialogShowListener(this, link, forceUpdate));
        popupDialog.show();
    }

    /**
     * Runtime notification permission only exists from TIRAMISU (API 33) on, so on older versions
     * this does nothing. It also does nothing once the permission is granted, which is why
     * onCreate can call it on every launch and it only asks while the permission is missing.
     */
    public final void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {

                // Check if user has already denied permission
                boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Manifest.permission.POST_NOTIFICATIONS);

                // The rationale flag is true after an earlier denial that was not permanent. In
                // that case the toast explains the need just before the system dialog asks again.
                if (shouldShowRationale) {
                    Toast.makeText(this, "Notification permission is needed to alert you of important updates.", Toast.LENGTH_LONG).show();
                }

                // Request permission
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        101);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101:
                // An empty result array, which the system delivers when the request is
                // interrupted, counts as a denial. Each denial shows a toast; it asks again only
                // while the system still offers a rationale, so a permanent denial is not asked
                // again. Other request codes, including code 1 from the call button, are ignored
                // here.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(Main_Screen.this, "Allow Permission to get All Notifications", Toast.LENGTH_SHORT).show();
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
                        requestNotificationPermission();
                    }
                }
                return;
        }
    }

    /**
     * Closes one layer per back press: first the menu panel, then the contact panel, then the
     * profile panel. Only when none of them is visible does it ask before finishing. The panel
     * buttons in loadDashboard each show one of these panels and hide the other two.
     */
    @Override
    public void onBackPressed() {
        NestedScrollView ext = findViewById(R.id.extra);
        RelativeLayout cont = findViewById(R.id.contactscreen);
        LinearLayout prof = findViewById(R.id.profilescreen);
        if (ext.getVisibility() == View.VISIBLE) {
            ext.setVisibility(View.GONE);
        } else if (cont.getVisibility() == View.VISIBLE) {
            cont.setVisibility(View.GONE);
        } else if (prof.getVisibility() == View.VISIBLE) {
            prof.setVisibility(View.GONE);
        } else {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    Main_Screen.this);

            alertDialogBuilder.setMessage("Are You Sure You Want To Exit ?");
            // The dialog cannot be cancelled, so the user must choose Yes or No. No has a null
            // listener, which simply closes the dialog and leaves the screen open.
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int arg1) {
                            finish();
                        }
                    });

            alertDialogBuilder.setNegativeButton("No", null);

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * Binds the views and wires the buttons whose action is fixed or reads fields only at tap
     * time. It then asks for notification permission, subscribes to the push topic and starts the
     * first dashboard load. Buttons whose behavior depends on the reply itself are wired inside
     * loadDashboard's callback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen);

        findViewById(R.id.telegram).setOnClickListener(new ActionClickListener(this, 2));

        findViewById(R.id.whatsappscreen).setOnClickListener(new GameNavClickListener(this, 2));

        swipeRefresh = findViewById(R.id.pullToRefresh);
        refreshbtn = findViewById(R.id.refreshbtn);
        imgInsta = findViewById(R.id.imginsta);
        imgFacebook = findViewById(R.id.imgfacebook);
        imgYoutube = findViewById(R.id.imgyoutube);
        imgTelegram = findViewById(R.id.imgTelegram);
        telegrambtn = findViewById(R.id.telegrambtn);
        howToPlayButton = findViewById(R.id.howtoplayclick);
        whatsappButton = findViewById(R.id.btnhelp);
        tvSubtitle = findViewById(R.id.tv_subtitle);
        btn_text = findViewById(R.id.btn_text);
        mainGameBackground = findViewById(R.id.bgMainmarket);
        appLogo = findViewById(R.id.applogo);

        gameLogo = findViewById(R.id.mainGameLgo);

        // Add click listener for notification icon/refresh button
        refreshbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Simulate pull-to-refresh behavior
                swipeRefresh.setRefreshing(true);

                // Setting the spinner from code does not fire the OnRefreshListener, so the load
                // is started here directly. Both network callbacks stop the spinner again.
                loadDashboard();

            }
        });
        marketTitle = findViewById(R.id.tv_title);
        tvResult = findViewById(R.id.tv_result);
        mainPlayButton = findViewById(R.id.tv_play);
        chartnew = findViewById(R.id.chartnew);
        lastResultHeading = findViewById(R.id.lastResultHeading);
        lotteryButton = findViewById(R.id.btn_playlottery);
        popupPrefs = getSharedPreferences("POPUPMyPrefs",
                Context.MODE_PRIVATE);
        Log.d("checkpopuid: ", popupId + " cc");

        // Asked on each creation of this screen, but the request only reaches the user while the
        // permission is still missing.
        requestNotificationPermission();

        // Subscribes this install to the GaliclubUsers topic on every creation, so pushes sent to
        // that topic reach this device.
        FirebaseMessaging.getInstance().subscribeToTopic("GaliclubUsers");

        lotteryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Main_Screen.this, PlayStarLotteryActivity.class);
                startActivity(intent);
            }
        });
        chartnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Main_Screen.this, ChartNew.class);
                startActivity(intent);
            }
        });

        LinearLayout section1 = findViewById(R.id.section1);
        section1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The relaunch copies the intent that started this screen, so the new instance
                // receives the same extras as the current one.
                Intent intent = new Intent(getIntent());
                // Relaunch this screen, clearing the activities above it
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });
        LinearLayout section33 = findViewById(R.id.section33);
        section33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Withdrawing is allowed only strictly between WOPEN and WCLOSE, two "HH:mm"
                // strings saved by the last successful dashboard load. All three times are parsed
                // onto the same day. For 09:00 to 21:00, a tap at 14:05 opens WithdrawPoint, while
                // taps at 09:00, 21:00 or 22:10 show the toast. A window whose open time is later
                // than its close time lets no time through.
                String wopen = SecurePrefs.getSecureString("WOPEN", Main_Screen.this);
                String wclose = SecurePrefs.getSecureString("WCLOSE", Main_Screen.this);


                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    Date dt1 = sdf.parse(wopen);
                    Date dt2 = sdf.parse(wclose);

                    Calendar rightNow = Calendar.getInstance();
                    // The current time is built without zero padding, for example "9:5". The HH:mm
                    // parser still reads it as 09:05, because the colon separates the two number
                    // fields.
                    String t = String.valueOf(rightNow.get(Calendar.HOUR_OF_DAY)) + ":" + String.valueOf(rightNow.get(Calendar.MINUTE) );
                    Date dt3 = sdf.parse(t);

                    if (dt3.after(dt1) && dt3.before(dt2)) {
                        Intent intent = new Intent(Main_Screen.this, WithdrawPoint.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(Main_Screen.this, "Withdraw Will be possible from " + wopen + " to this " + wclose + " time", Toast.LENGTH_SHORT).show();
                    }
                } catch (ParseException e) {
                    // A stored value that does not parse as HH:mm makes the tap do nothing except
                    // log the stack trace.
                    e.printStackTrace();
                }
            }
        });
        howToPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the page text and three links from the last reply. Before any reply
                // arrives, all four extras are null.
                Log.d("dataurl-->", howToPlayLink + " ccc");
                Intent intent = new Intent(Main_Screen.this, HowToPlayPage.class);
                intent.putExtra("howtoplaypage", howToPlayPageText);
                intent.putExtra("howtoplay", howToPlayLink);
                intent.putExtra("withdrowvideourl", withdrawLink);
                intent.putExtra("depositevideourl", depositLink);
                startActivity(intent);

            }
        });
        LinearLayout section3 = findViewById(R.id.section3);
        section3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "0".equals also handles the null status before the first reply, when the tap
                // does nothing. An inactive account ("1") is ignored the same way.
                if ("0".equals(accountStatus)) {

                    Intent intent = new Intent(Main_Screen.this, Wallet.class);
                    startActivity(intent);
                }

            }
        });
        LinearLayout section7 = findViewById(R.id.section7);
        section7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both history buttons open the same History screen. Only the extras differ: this
                // one sends the winning title and type, and section8 below sends the bid ones.
                Intent intent = new Intent(Main_Screen.this, History.class);
                intent.putExtra("type", "Winning History");
                intent.putExtra("types", "winning");
                intent.putExtra("para", "0");
                startActivity(intent);
            }
        });
        LinearLayout section8 = findViewById(R.id.section8);
        section8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Main_Screen.this, History.class);
                intent.putExtra("type", "Bid History");
                intent.putExtra("types", "bid");
                intent.putExtra("para", "0");
                startActivity(intent);
            }
        });

        LinearLayout section9 = findViewById(R.id.section9);
        section9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Main_Screen.this, Bank.class);
                startActivity(intent);
            }
        });
        LinearLayout section12 = findViewById(R.id.section12);
        section12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Main_Screen.this, GameRates.class);
                intent.putExtra("games", "0");
                startActivity(intent);
            }
        });
        LinearLayout section0 = findViewById(R.id.section0);
        section0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Main_Screen.this, History.class);
                intent.putExtra("xyz", "0");
                intent.putExtra("type", "");
                startActivity(intent);
            }
        });
        LinearLayout section15 = findViewById(R.id.section15);
        section15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs out by setting the stored token and username to empty strings rather than
                // deleting them, and clears the popup preferences so the next session shows the
                // current popup again. Login then starts in a fresh task, so the back key cannot
                // return to this screen.
                Intent intent = new Intent(Main_Screen.this, Login.class);
                SecurePrefs.putSecureString("TOKEN", "", Main_Screen.this);
                SecurePrefs.putSecureString("USERNAME", "", Main_Screen.this);
                SharedPreferences sharedPreferences = getSharedPreferences("POPUPMyPrefs", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.clear();
                editor.apply();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        // Pull-to-refresh shows its own spinner, and loadDashboard's callbacks stop it when the
        // reply or the failure arrives.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDashboard();
            }
        });

        // Retrofit delivers the reply in a later main-thread callback, so the social buttons wired
        // below are in place before any reply is handled.
        loadDashboard();

        imgInsta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d("checkurls: ", instagramLink + " " + facebookLink + " " + youtubeLink + " " + telegramLink);
                // Each social icon opens its link with ACTION_VIEW. When no installed app can
                // handle the link, the ActivityNotFoundException message is shown as a toast, and
                // the screen stays as it is.
                try {
                    Uri uri = Uri.parse(instagramLink);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Main_Screen.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });
        imgFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    Uri uri = Uri.parse(facebookLink);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Main_Screen.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });
        imgTelegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Uri uri = Uri.parse(telegramLink);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Main_Screen.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        telegrambtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the icons, this button catches every exception, not only a missing
                // handler, and shows one fixed message.
                try {
                    Uri uri = Uri.parse(telegramLink);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(Main_Screen.this, "Not found!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        imgYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    Uri uri = Uri.parse(youtubeLink);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Main_Screen.this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Rebinds the panels and menu buttons, then posts one Dashboard request and does all screen
     * updates in the callback. Each call replaces the listeners it sets rather than adding to
     * them, and rebuilds both market adapters from the new reply. The method returns as soon as
     * the request is queued; nothing here waits for the network.
     */
    public final void loadDashboard() {

        SliderView sliderView = findViewById(R.id.slider);
        api apiService = ApiClient.getClient().create(api.class);
        final String token = SecurePrefs.getSecureString("TOKEN", Main_Screen.this);
        final String username = SecurePrefs.getSecureString("USERNAME", Main_Screen.this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // With nested scrolling off, both lists move with the scrolling page that contains them
        // instead of scrolling on their own.
        recyclerView.setNestedScrollingEnabled(false);

        RecyclerView closedRv = findViewById(R.id.recycler_view2);
        LinearLayoutManager closedLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        closedRv.setLayoutManager(closedLayoutManager);
        closedRv.setNestedScrollingEnabled(false);

        LinearLayout navs = findViewById(R.id.navs);
        NestedScrollView extra = findViewById(R.id.extra);
        RelativeLayout progresslayout = findViewById(R.id.progress);
        LinearLayout addmoney = findViewById(R.id.addmoney);
        Toolbar toolbar = findViewById(R.id.toolbar);
        LinearLayout profilescreen = findViewById(R.id.profilescreen);
        TextView profusername = findViewById(R.id.profileuser);
        profusername.setText("" + SecurePrefs.getSecureString("USERNAME", Main_Screen.this));
        TextView profusername1 = findViewById(R.id.profileuser1);
        profusername1.setText("" + SecurePrefs.getSecureString("USERNAME", Main_Screen.this));
        RelativeLayout contactscreen = findViewById(R.id.contactscreen);
        ImageView menuButton = findViewById(R.id.menu);

        // The menu, back, contact and profile buttons each leave at most one of extra,
        // contactscreen and profilescreen visible. This is what lets onBackPressed close them one
        // at a time.
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                extra.setVisibility(View.VISIBLE);
                profilescreen.setVisibility(View.GONE);
                contactscreen.setVisibility(View.GONE);
            }
        });
        RelativeLayout back1 = findViewById(R.id.b5);
        back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                profilescreen.setVisibility(View.GONE);
                contactscreen.setVisibility(View.GONE);
                extra.setVisibility(View.GONE);
            }
        });
        RelativeLayout back3 = findViewById(R.id.b1);
        back3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                profilescreen.setVisibility(View.GONE);
                contactscreen.setVisibility(View.GONE);
                extra.setVisibility(View.GONE);
            }
        });
        RelativeLayout contactButton = findViewById(R.id.b4);
        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                profilescreen.setVisibility(View.GONE);
                contactscreen.setVisibility(View.VISIBLE);
                extra.setVisibility(View.GONE);
            }
        });
        RelativeLayout statementButton = findViewById(R.id.b2);
        statementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Main_Screen.this, WithdrawStatement.class);

                // FLAG_ACTIVITY_CLEAR_TOP brings back an existing statement screen in this task,
                // finishing the activities above it, instead of stacking another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
            }
        });




        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        String version = pInfo.versionName;

        String subdomain = getString(R.string.subdomain);
        // Every request carries the stored username and token, the subdomain string resource, a
        // fixed app tag and the installed version name.
        Basic_SendData request = new Basic_SendData(username, token, subdomain, "Galidisswar", version);
        Call<DashboardResponse> call = apiService.Dashboard(request);
        call.enqueue(new Callback<DashboardResponse>() {
            @Override
            public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                // A reply counts only when the HTTP call succeeded, a body is present and its
                // status flag is true. Any other outcome just hides the loading layout and leaves
                // the screen as it was.
                if (response.isSuccessful() && response.body() != null && response.body().isStatus()) {
                    List<DashboardGame> combinedMarkets = new ArrayList<>();
                    // Defensive: some dashboards only provide `game` list, others only `game2`.
                    // If one source is missing/null, still show available markets.
                    try {
                        List<DashboardGame> firstList = response.body().getGame();
                        if (firstList != null) {
                            combinedMarkets.addAll(firstList);
                        }
                    } catch (Exception ex) {
                        Log.e("MarketSplit", "Normal game list unavailable", ex);
                    }

                    try {
                        List<DashboardGame> secondList = response.body().getGame2();
                        if (secondList != null) {
                            // A game2 entry is added only when no entry merged so far has the same
                            // name after trimming and ignoring case. The check includes game2
                            // entries added just before it. With game holding "Alpha" and game2
                            // holding "ALPHA " and "Beta", the result is Alpha then Beta. Entries
                            // with a null name never match, so they are always kept, and
                            // duplicates within game itself are not removed.
                            for (DashboardGame candidate : secondList) {
                                if (candidate == null) {
                                    continue;
                                }
                                boolean alreadyExists = false;
                                for (DashboardGame existing : combinedMarkets) {
                                    if (existing == null) {
                                        continue;
                                    }
                                    String existingGameName = existing.getGame_name();
                                    String candidateGameName = candidate.getGame_name();
                                    if (existingGameName != null && candidateGameName != null
                                            && existingGameName.trim().equalsIgnoreCase(candidateGameName.trim())) {
                                        alreadyExists = true;
                                        break;
                                    }
                                }
                                if (!alreadyExists) {
                                    combinedMarkets.add(candidate);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        Log.e("MarketSplit", "Custom game2 list unavailable", ex);
                    }

                    // Stored as a new list. Null entries that came with game are kept here and
                    // skipped later, when the markets are split into open and closed.
                    markets = new ArrayList<>(combinedMarkets);
                    Log.d("MarketSplit", "Merged markets received: " + markets.size());
                    youtubeLink = response.body().getYoutube_link();
                    facebookLink = response.body().getFacebook_link();
                    instagramLink = response.body().getInstagram_link();
                    telegramLink = response.body().getTelegram_link();
                    addFundText = response.body().getAddfundtxt();


                    howToPlayLink = response.body().getHowtoplay();
                    popupText = response.body().getPoptext();
                    String logoName = response.body().getGame_logo_path();
                    LogoHelper.saveLogoPath(Main_Screen.this, logoName);
                    LogoHelper.loadLogo(Main_Screen.this, logoName, appLogo);


                    // The popup shows whenever the stored id differs from the reply's id, which
                    // includes the default "0" on a first run. The comparison is an exact string
                    // match, so a null id in the reply also counts as different.
                    popupId = popupPrefs.getString("popup_id", "0");
                    Log.d("checkpopid:: ", response.body().getPopupid() + " c popid: " + popupId);

                    if (!popupId.equals(response.body().getPopupid())) {
                        showPopup(popupPrefs, response.body().getPopupid());
                    }
                    Log.d("checkgames: ", markets.size() + "   12 ");
                    depositLink = response.body().getDeposit_link();
                    withdrawLink = response.body().getWithdrwal_link();
                    howToPlayPageText = response.body().getHowtoplaypage();
                    btnTextLink = response.body().getBtn_txt_link();

                    try {
                        // The button counts as having text when the string is not empty. If
                        // reading it throws, as a null text would, the catch leaves the button's
                        // visibility as it was.
                        if (!response.body().getBtn_txt().isEmpty() && !response.body().getBtn_txt().equals("")) {
                            btn_text.setVisibility(View.VISIBLE);
                        } else {
                            btn_text.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }

                    ImageView rules = findViewById(R.id.rules);
                    TextView contacttext = findViewById(R.id.contacttext);
                    // The phonepay value is rendered as HTML, so any tags in it format the contact
                    // text instead of appearing literally.
                    contacttext.setText(Html.fromHtml("" + response.body().getPhonepay()));


                    LinearLayout extraa = findViewById(R.id.extraa);
                    TextView points = findViewById(R.id.points);
                    String account = response.body().getAccount();
                    ImageView imgAdd = findViewById(R.id.rules);
                    // The listener captures this reply, so a tap sends TransferPoint the
                    // notification list from the load that wired it, passed as a Serializable
                    // extra.
                    imgAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Main_Screen.this, TransferPoint.class);
                            intent.putExtra("list", (Serializable) response.body().getNotifications());  // Pass the whole list
                            startActivity(intent);

                        }
                    });






                    // Update check
                    try {
                        String currentVersion = getPackageManager()
                                .getPackageInfo(getPackageName(), 0).versionName;

                        String latestVersionFromServer =
                                response.body().getPanna33();

                        // Always log current + server version
                        Log.d("APP_UPDATE",
                                "Current Version : " + currentVersion +
                                        " | Latest Version : " +
                                        latestVersionFromServer);

                        // Hide Update Button By Default
                        RelativeLayout updatediv = findViewById(R.id.updatediv);

                        if (updatediv != null) {
                            updatediv.setVisibility(View.GONE);
                        }

                        // Direct backend status check
                        boolean isUpdateAvailable =
                                Boolean.TRUE.equals(response.body().getVersion_status());

                        // Boolean.TRUE.equals treats a missing status as no update. The installed
                        // version is only logged, so the server alone decides whether an update is
                        // offered. The dialog receives the reply's update message, panna22 as the
                        // link and the force flag.
                        if (isUpdateAvailable) {

                            showUpdateDialog(
                                    response.body().getUpdate_message(),
                                    response.body().getPanna22(),
                                    response.body().isForce_update()
                            );

                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }


                    RelativeLayout shareButton = findViewById(R.id.b3);

                    LinearLayout section13 = findViewById(R.id.section13);

                    section13.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Take the first http(s) link from panna22
                                String rawLink = response.body().getPanna22();
                                String shareLink = "";

                                if (rawLink != null) {
                                    for (String word : rawLink.trim().split("\\s+")) {
                                        if (word.startsWith("https://") || word.startsWith("http://")) {
                                            shareLink = word.trim();
                                            break;
                                        }
                                    }
                                }

                                // Warn the user when no link is found
                                if (shareLink.isEmpty()) {
                                    Toast.makeText(Main_Screen.this, "Share link not found", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // Share message with the link repeated
                                String shareMessage =
                                        "\u0918\u0930 \u092c\u0948\u0920\u0947 \u0917\u0947\u092e \u092a\u094d\u0932\u0947 \u0915\u0930\u094b \u0905\u092a\u0928\u0947 \u092f\u093e\u0930 \u0926\u094b\u0938\u094d\u0924\u094b\u0902 \u0915\u094b \u0936\u0947\u092f\u0930 \u0915\u0930\u094b \u0938\u092c\u0938\u0947 \u091f\u094d\u0930\u0938\u094d\u091f\u0947\u0921 \u0914\u0930 \u0938\u092c\u0938\u0947 \u0908\u092e\u093e\u0928\u0926\u093e\u0930 \u092e\u091f\u0915\u093e \u090f\u092a\u094d\u0932\u0940\u0915\u0947\u0936\u0928 \u091c\u094b\u0921\u093c\u0940 \u0930\u0947\u091f 10 \u0915\u093e 960 \u2705\n\n"
                                                + "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"
                                                + shareLink + "\n" + shareLink
                                                + "\n\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501";

                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                // createChooser makes the system show its app picker on every
                                // share, rather than reusing a remembered default app.
                                startActivity(Intent.createChooser(intent, "Share Application"));

                            } catch (Exception e) {
                                // Any failure, including no app able to receive the share, ends in
                                // the same generic toast.
                                Toast.makeText(Main_Screen.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    // Same link extraction and message as section13 above, bound to the b3 view.
                    shareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Take the first http(s) link from panna22
                                String rawLink = response.body().getPanna22();
                                String shareLink = "";

                                if (rawLink != null) {
                                    for (String word : rawLink.trim().split("\\s+")) {
                                        if (word.startsWith("https://") || word.startsWith("http://")) {
                                            shareLink = word.trim();
                                            break;
                                        }
                                    }
                                }

                                // Warn the user when no link is found
                                if (shareLink.isEmpty()) {
                                    Toast.makeText(Main_Screen.this, "Share link not found", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // Share message with the link repeated
                                String shareMessage =
                                        "\u0918\u0930 \u092c\u0948\u0920\u0947 \u0917\u0947\u092e \u092a\u094d\u0932\u0947 \u0915\u0930\u094b \u0905\u092a\u0928\u0947 \u092f\u093e\u0930 \u0926\u094b\u0938\u094d\u0924\u094b\u0902 \u0915\u094b \u0936\u0947\u092f\u0930 \u0915\u0930\u094b \u0938\u092c\u0938\u0947 \u091f\u094d\u0930\u0938\u094d\u091f\u0947\u0921 \u0914\u0930 \u0938\u092c\u0938\u0947 \u0908\u092e\u093e\u0928\u0926\u093e\u0930 \u092e\u091f\u0915\u093e \u090f\u092a\u094d\u0932\u0940\u0915\u0947\u0936\u0928 \u091c\u094b\u0921\u093c\u0940 \u0930\u0947\u091f 10 \u0915\u093e 960 \u2705\n\n"
                                                + "\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\n"
                                                + shareLink + "\n" + shareLink
                                                + "\n\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501";

                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                startActivity(Intent.createChooser(intent, "Share Application"));

                            } catch (Exception e) {
                                Toast.makeText(Main_Screen.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    // Only the exact spellings Inactive and inactive count as inactive; any other
                    // value, such as INACTIVE, takes the active branch. navs is made visible in
                    // the active branch and is not touched in the inactive one.
                    if (account.equals("Inactive") || account.equals("inactive")) {
                        extraa.setVisibility(View.GONE);
                        rules.setVisibility(View.GONE);
                        points.setVisibility(View.GONE);
                        accountStatus = "1";
                    } else {
                        extraa.setVisibility(View.VISIBLE);
                        points.setVisibility(View.VISIBLE);
                        navs.setVisibility(View.VISIBLE);
                        accountStatus = "0";
                    }

                    // The wallet balance is written even when points is hidden for an inactive
                    // account, so it is already correct if a later reply makes the account active.
                    points.setText(response.body().getWallet());
                    TextView mtext = findViewById(R.id.mtext);

                    String notificationText = response.body().getNotification();
                    // TextUtils.isEmpty treats null and an empty string alike, so either one hides
                    // the banner. A TextView marquee only scrolls while the view is selected,
                    // which is why setSelected(true) is needed.
                    if (!TextUtils.isEmpty(notificationText)) {
                        mtext.setVisibility(View.VISIBLE);   // show TextView
                        mtext.setText(notificationText);     // set actual message
                        mtext.setSelected(true);             // marquee effect
                    } else {
                        mtext.setVisibility(View.GONE);      // hide if no message
                    }
                    LinearLayout gamevideo = findViewById(R.id.gamevideo);
                    LinearLayout withdrawviewo = findViewById(R.id.withdrawviewo);
                    LinearLayout depositvideo = findViewById(R.id.depositvideo);

                    // Each video button is made visible and wired only when its star link is
                    // non-empty: star1 for the game video, star2 for deposit and star3 for
                    // withdraw. When a link is empty, the button keeps its current visibility and
                    // any listener set by an earlier load.
                    if (!TextUtils.isEmpty(response.body().getStar1())) {
                        gamevideo.setVisibility(View.VISIBLE);
                        gamevideo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.body().getStar1()));
                                startActivity(intent);
                            }
                        });
                    }
                    if (!TextUtils.isEmpty(response.body().getStar2())) {
                        depositvideo.setVisibility(View.VISIBLE);
                        depositvideo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.body().getStar2()));
                                startActivity(intent);
                            }
                        });
                    }

                    if (!TextUtils.isEmpty(response.body().getStar3())) {
                        withdrawviewo.setVisibility(View.VISIBLE);
                        withdrawviewo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.body().getStar3()));
                                startActivity(intent);
                            }
                        });
                    }
                    LinearLayout section2 = findViewById(R.id.section2);
                    section2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the profile panel and hides the other two, so onBackPressed
                            // finds only this panel to close.
                            profilescreen.setVisibility(View.VISIBLE);
                            contactscreen.setVisibility(View.GONE);
                            extra.setVisibility(View.GONE);

                        }
                    });



                    // Both lists are fields reused across loads, so they are cleared first.
                    // Without this, a refresh would add the new markets after the previous ones.
                    closedMarkets.clear();
                    openMarkets.clear();

                    if (markets != null) {
                        for (DashboardGame item : markets) {
                            if (item == null) {
                                continue;
                            }
                            // Each market is classified by the device's current time, and null
                            // entries are dropped. A market is open only strictly between its open
                            // and close times, so a market whose open time equals the current
                            // minute goes to the closed list.
                            if (isClosed(item.getOpen_time(), item.getClose_time())) {
                                closedMarkets.add(item);
                            } else {
                                openMarkets.add(item);
                            }
                        }
                    }

                    boolean hasOpenMarket = !openMarkets.isEmpty();

                    if (hasOpenMarket) {
                        // The first open market in server order becomes the live card. Nothing
                        // here sorts by time, so the order of game, followed by new game2 names,
                        // decides which market is featured.
                        final DashboardGame nextMarket = openMarkets.get(0);
                        gameLogo.setVisibility(View.VISIBLE);
                        mainGameBackground.setVisibility(View.VISIBLE);
                        LogoHelper.loadLogo(Main_Screen.this, nextMarket.getGame_logo(), gameLogo);
                        marketTitle.setText(nextMarket.getGame_name());

                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                        try {
                            Date closeTime = sdf.parse(nextMarket.getClose_time());
                            Date openTime = sdf.parse(nextMarket.getOpen_time());
                            Calendar now = Calendar.getInstance();
                            Date currentTime = sdf.parse(now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE));

                            // Handle overnight market sessions (example 23:00 -> 01:00).
                            if (openTime.after(closeTime)) {
                                // Take open 23:00 and close 01:00. At 00:30 the window becomes
                                // 00:00 to 01:00, so the market is playable. At 23:30, close
                                // becomes the lenient parse of "24:00", which is midnight of the
                                // next day, so 23:00 to 24:00 contains it. All other parsed times
                                // fall on the same base day.
                                Date overnightStart = sdf.parse("00:00");
                                Date overnightEnd = sdf.parse(nextMarket.getClose_time());
                                if (currentTime.before(overnightEnd)) {
                                    closeTime = overnightEnd;
                                    openTime = overnightStart;
                                } else {
                                    closeTime = sdf.parse("24:00");
                                }
                            }

                            // Inside the window, the card turns green and shows the play button
                            // and the close label from getTime2. Outside it, the result view is
                            // shown and the play button hidden. Both bounds are exclusive.
                            if (currentTime.after(openTime) && currentTime.before(closeTime)) {
                                tvResult.setVisibility(View.GONE);
                                mainPlayButton.setVisibility(View.VISIBLE);

                                int greenColor = ContextCompat.getColor(Main_Screen.this, R.color.green);
                                mainGameBackground.setBackgroundTintList(ColorStateList.valueOf(greenColor));

                                tvSubtitle.setText("Close Time " + nextMarket.getTime2());

                                final Date finalOpenTime = openTime;
                                final Date finalCloseTime = closeTime;
                                mainPlayButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The tap checks isClosed again at tap time, because the
                                        // card may have loaded minutes earlier and the market may
                                        // have closed since. A closed market gets the Time Up
                                        // toast instead of opening GameFinal.
                                        if (!isClosed(nextMarket.getOpen_time(), nextMarket.getClose_time())) {
                                            Intent intent = new Intent(Main_Screen.this, GameFinal.class);
                                            intent.putExtra("game", "1");
                                            intent.putExtra("gamename", nextMarket.getGame_name());
                                            intent.putExtra("gamenamehindi", nextMarket.getGame_name_hindi());
                                            intent.putExtra("opentime", nextMarket.getOpen_time());
                                            intent.putExtra("closetime", nextMarket.getClose_time());
                                            intent.putExtra("maxtime", nextMarket.getMax_time());
                                            intent.putExtra("disable", "enable");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        } else {
                                            Toast.makeText(Main_Screen.this, "Time Up !", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            } else {
                                tvResult.setVisibility(View.VISIBLE);
                                mainPlayButton.setVisibility(View.GONE);
                            }
                        } catch (ParseException e) {
                            // A market time that fails to parse leaves the play button and the
                            // result view as the previous load or the layout left them; the result
                            // text below is still set.
                            e.printStackTrace();
                        }

                        // When the result view is showing and the market has no result yet, the
                        // subtitle and the result show waiting text. Otherwise the result text is
                        // set as it is, even while the result view is hidden.
                        if (tvResult.getVisibility() == View.VISIBLE && TextUtils.isEmpty(nextMarket.getResult())) {
                            tvSubtitle.setText("Result will be Announce Soon");
                            tvResult.setText("Wait");
                        } else {
                            tvResult.setText(nextMarket.getResult());
                        }

                        // Start blinking animation
                        Animation animation = new AlphaAnimation(0.0f, 1.0f);
                        // Alpha goes from 0 to 1 in 250 ms and back again without end, so the play
                        // button blinks once every 500 ms. The animation is started even when the
                        // button is hidden.
                        animation.setDuration(250);
                        animation.setRepeatMode(Animation.REVERSE);
                        animation.setRepeatCount(Animation.INFINITE);
                        mainPlayButton.startAnimation(animation);

                        openMarkets.remove(0);
                    } else {
                        gameLogo.setVisibility(View.GONE);
                        mainGameBackground.setVisibility(View.GONE);
                        marketTitle.setText("No Market Live Running");
                        if (!closedMarkets.isEmpty()) {
                            tvSubtitle.setText("Closed markets are shown below");
                        } else {
                            tvSubtitle.setText("No active market right now");
                        }
                        tvResult.setVisibility(View.GONE);
                        mainPlayButton.setVisibility(View.GONE);
                    }

                    // The upper list shows the remaining open markets, or the closed markets when
                    // none is open. The lower list appears only when both kinds exist, so closed
                    // markets are never listed twice. Open A and B with closed C gives A on the
                    // card, B above and C under Last Result. No open market with closed C gives C
                    // above and hides the lower list.
                    List<DashboardGame> openStripMarkets = hasOpenMarket ? openMarkets : closedMarkets;
                    // A new adapter is built on every load rather than the old one being updated,
                    // so each list shows exactly the current reply.
                    MarketAdapter openAdapter = new MarketAdapter(Main_Screen.this, openStripMarkets);
                    recyclerView.setLayoutManager(new LinearLayoutManager(Main_Screen.this));
                    recyclerView.setAdapter(openAdapter);
                    openAdapter.setListener(Main_Screen.this);
                    recyclerView.setHasFixedSize(false);
                    openAdapter.notifyDataSetChanged();
                    if (openStripMarkets.isEmpty()) {
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerView.requestLayout();
                    }
                    // Built on every load, but attached to closedRv only when the lower list is
                    // shown.
                    MarketAdapter closedAdapter = new MarketAdapter(Main_Screen.this, closedMarkets);
                    if (!closedMarkets.isEmpty() && hasOpenMarket) {
                        closedRv.setVisibility(View.VISIBLE);

                        if (lastResultHeading != null) {
                            lastResultHeading.setText("Last Result");
                            lastResultHeading.setVisibility(View.VISIBLE);
                        }
                        closedRv.setLayoutManager(new LinearLayoutManager(Main_Screen.this));
                        closedRv.setAdapter(closedAdapter);
                        closedAdapter.setListener(Main_Screen.this);
                        closedRv.setHasFixedSize(false);
                        closedAdapter.notifyDataSetChanged();
                        closedRv.requestLayout();

                        // Ensure parent container is visible
                        try {
                            // getParent returns a ViewParent, and the cast treats it as a View.
                            // Any exception is ignored, so the list's own visibility is still set
                            // above.
                            View parent = (View) closedRv.getParent();
                            if (parent != null) parent.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                        }
                    } else {
                        closedRv.setVisibility(View.GONE);
                        if (lastResultHeading != null) {
                            lastResultHeading.setVisibility(View.GONE);
                        }
                    }
                    // Kept in fields because the call button reads callNumber at tap time rather
                    // than at wiring time.
                    whatsappNumber = response.body().getWhatsapp();
                    callNumber = response.body().getCall();
                    whatsappButton = findViewById(R.id.btnhelp);

                    whatsappButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            try {
                                String url = "https://api.whatsapp.com/send?phone=+91 " + whatsappNumber + "&text=Hello,GALI CLUB";

                                PackageInfo info = getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                startActivity(i);

                            } catch (PackageManager.NameNotFoundException e) {
                                try {
                                    String url1 = "https://api.whatsapp.com/send?phone=" + whatsappNumber + "&text=" + URLEncoder.encode("Hii", "UTF-8");
                                    Intent inn = new Intent(Intent.ACTION_VIEW, Uri.parse(url1));
                                    PackageManager packageManager = getPackageManager();
                                    inn.setPackage("com.whatsapp.w4b");
                                    startActivity(inn);
                                } catch (UnsupportedEncodingException e1) {
                                    Toast.makeText(Main_Screen.this, "Whatsapp Not Installed", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                    // The support button's handler is a MultiClickListener given a SupportHandler
                    // for this screen and the argument 1.
                    whatsappButton.setOnClickListener(new MultiClickListener(new SupportHandler(Main_Screen.this), 1));

                    CardView callscreen = findViewById(R.id.callscreen);

                    recyclerView.setItemAnimator(new DefaultItemAnimator());

                    addmoney.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // accountStatus is set in both branches earlier in this same callback,
                            // before this listener exists, so equals always has a value here. Only
                            // an active account ("0") opens AddPoint, with the fund text from this
                            // reply.
                            if (accountStatus.equals("0")) {
                                Intent intent = new Intent(Main_Screen.this, AddPoint.class);
                                intent.putExtra("addfundtxt", addFundText);
                                startActivity(intent);
                            }
                        }
                    });

                    LinearLayout withdrawbtn = findViewById(R.id.withdrawbtn);
                    // Same window check as section33 in onCreate, reading the WOPEN and WCLOSE
                    // values saved by the most recent successful load.
                    withdrawbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String wopen = SecurePrefs.getSecureString("WOPEN", Main_Screen.this);
                            String wclose = SecurePrefs.getSecureString("WCLOSE", Main_Screen.this);


                            try {
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                Date dt1 = sdf.parse(wopen);
                                Date dt2 = sdf.parse(wclose);

                                Calendar rightNow = Calendar.getInstance();
                                String t = String.valueOf(rightNow.get(Calendar.HOUR_OF_DAY)) + ":" + String.valueOf(rightNow.get(Calendar.MINUTE) );
                                Date dt3 = sdf.parse(t);

                                if (dt3.after(dt1) && dt3.before(dt2)) {
                                    Intent intent = new Intent(Main_Screen.this, WithdrawPoint.class);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(Main_Screen.this, "Withdraw Will be possible from " + wopen + " to this " + wclose + " time", Toast.LENGTH_SHORT).show();
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    btn_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    // Opens the reply's button link with ACTION_VIEW. Any failure to parse the
                    // link or to launch it shows Not Found.
                    btn_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try{
                                Log.d("btntextlink: ", btnTextLink+" cc");

                                try {
                                    Uri uri = Uri.parse(btnTextLink);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);

                                } catch (Exception e) {
                                    Toast.makeText(Main_Screen.this, "Not Found!", Toast.LENGTH_SHORT).show();
                                }

                            }
                            catch (Exception e){}
                        }
                    });
                    callscreen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // ACTION_CALL places the call directly and needs CALL_PHONE. Without
                            // that permission, it is requested with code 1, which
                            // onRequestPermissionsResult does not handle, so the user taps again
                            // after granting it.
                            Intent phoneIntent = new Intent(Intent.ACTION_CALL);
                            phoneIntent.setData(Uri.parse("tel:" + callNumber));
                            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                                    Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                startActivity(phoneIntent);

                            } else {
                                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                            }

                        }
                    });

                    // Saves reply values under fixed keys for other screens to read. The data and
                    // payment lists contribute only their first element. WOPEN and WCLOSE written
                    // here form the withdraw window that both withdraw buttons check.
                    SecurePrefs.putSecureString("usercall", response.body().getUsercall(), Main_Screen.this);
                    SecurePrefs.putSecureString("upi", response.body().getPaytm(), Main_Screen.this);
                    SecurePrefs.putSecureString("MB", response.body().getData().get(0).getMbt(), Main_Screen.this);
                    SecurePrefs.putSecureString("MAB", response.body().getData().get(0).getMabt(), Main_Screen.this);
                    SecurePrefs.putSecureString("WOPEN", response.body().getData().get(0).getWot(), Main_Screen.this);
                    SecurePrefs.putSecureString("WCLOSE", response.body().getData().get(0).getWct(), Main_Screen.this);
                    SecurePrefs.putSecureString("MW", response.body().getData().get(0).getMw(), Main_Screen.this);
                    SecurePrefs.putSecureString("MAW", response.body().getData().get(0).getMaw(), Main_Screen.this);
                    SecurePrefs.putSecureString("wallet", response.body().getWallet(), Main_Screen.this);
                    Log.d("logo11", response.body().getData().get(0).getMbt() + "");
                    Log.d("logo22", response.body().getData().get(0).getMabt() + "");
                    SecurePrefs.putSecureString("MD", response.body().getData().get(0).getMd(), Main_Screen.this);
                    SecurePrefs.putSecureString("MDA", response.body().getData().get(0).getMad(), Main_Screen.this);
                    Log.d("logo1", response.body().getData().get(0).getMt() + "");
                    Log.d("logo2", response.body().getData().get(0).getMat() + "");
                    SecurePrefs.putSecureString("MT", response.body().getData().get(0).getMt(), Main_Screen.this);
                    SecurePrefs.putSecureString("MAT", response.body().getData().get(0).getMat(), Main_Screen.this);
                    SecurePrefs.putSecureString("digit1", response.body().getDigit1(), Main_Screen.this);
                    SecurePrefs.putSecureString("digit2", response.body().getDigit2(), Main_Screen.this);
                    SecurePrefs.putSecureString("digit11", response.body().getDigit11(), Main_Screen.this);
                    SecurePrefs.putSecureString("digit22", response.body().getDigit22(), Main_Screen.this);
                    SecurePrefs.putSecureString("panna1", response.body().getPanna1(), Main_Screen.this);
                    SecurePrefs.putSecureString("panna11", response.body().getPanna11(), Main_Screen.this);
                    SecurePrefs.putSecureString("panna2", response.body().getPanna2(), Main_Screen.this);
                    SecurePrefs.putSecureString("panna22", response.body().getPanna22(), Main_Screen.this);
                    SecurePrefs.putSecureString("panna3", response.body().getPanna3(), Main_Screen.this);
                    SecurePrefs.putSecureString("panna33", response.body().getPanna33(), Main_Screen.this);
                    SecurePrefs.putSecureString("sangam1", response.body().getSangam1(), Main_Screen.this);
                    SecurePrefs.putSecureString("sangam2", response.body().getSangam2(), Main_Screen.this);
                    SecurePrefs.putSecureString("sangam11", response.body().getSangam11(), Main_Screen.this);
                    SecurePrefs.putSecureString("sangam22", response.body().getSangam22(), Main_Screen.this);
                    SecurePrefs.putSecureString("digit3", response.body().getDigit3(), Main_Screen.this);
                    SecurePrefs.putSecureString("digit4", response.body().getDigit4(), Main_Screen.this);
                    SecurePrefs.putSecureString("digit5", response.body().getDigit5(), Main_Screen.this);
                    SecurePrefs.putSecureString("digit33", response.body().getDigit33(), Main_Screen.this);
                    SecurePrefs.putSecureString("digit44", response.body().getDigit44(), Main_Screen.this);
                    SecurePrefs.putSecureString("digit55", response.body().getDigit55(), Main_Screen.this);
                    SecurePrefs.putSecureString("star1", response.body().getStar1(), Main_Screen.this);
                    SecurePrefs.putSecureString("star11", response.body().getStar11(), Main_Screen.this);
                    SecurePrefs.putSecureString("star2", response.body().getStar2(), Main_Screen.this);
                    SecurePrefs.putSecureString("star22", response.body().getStar22(), Main_Screen.this);
                    SecurePrefs.putSecureString("star3", response.body().getStar3(), Main_Screen.this);
                    SecurePrefs.putSecureString("star33", response.body().getStar33(), Main_Screen.this);
                    SecurePrefs.putSecureString("star4", response.body().getStar4(), Main_Screen.this);
                    SecurePrefs.putSecureString("star44", response.body().getStar44(), Main_Screen.this);
                    SecurePrefs.putSecureString("htp", response.body().getHtp(), Main_Screen.this);
                    SecurePrefs.putSecureString("call2", response.body().getCall2(), Main_Screen.this);
                    SecurePrefs.putSecureString("call", response.body().getCall(), Main_Screen.this);
                    SecurePrefs.putSecureString("email", response.body().getEmail(), Main_Screen.this);
                    SecurePrefs.putSecureString("whatsapp", response.body().getWhatsapp(), Main_Screen.this);
                    SecurePrefs.putSecureString("name", response.body().getName(), Main_Screen.this);
                    SecurePrefs.putSecureString("wphone", response.body().getPayment().get(0).getAhn(), Main_Screen.this);
                    SecurePrefs.putSecureString("wpaytm", response.body().getPayment().get(0).getUpi(), Main_Screen.this);
                    SecurePrefs.putSecureString("wgoogle", response.body().getPayment().get(0).getAn(), Main_Screen.this);
                    String w = getIntent().getStringExtra("wphone");
                    SecurePrefs.putSecureString("wbank", response.body().getPayment().get(0).getIfsc(), Main_Screen.this);
                    SecurePrefs.putSecureString("bankname", response.body().getPayment().get(0).getBankName(), Main_Screen.this);
                    SecurePrefs.putSecureString("bankaccount", response.body().getPayment().get(0).getBankAccountNumber(), Main_Screen.this);
                    SecurePrefs.putSecureString("paytmupi", response.body().getPayment().get(0).getPaytmUpi(), Main_Screen.this);
                    SecurePrefs.putSecureString("isUpiIdamt", response.body().getData().get(0).getIsUpiValid(), Main_Screen.this);
                    SecurePrefs.putSecureString("MerchantUpi", response.body().getData().get(0).getUpi_id(), Main_Screen.this);
                    SecurePrefs.putSecureString("MerchantName", response.body().getData().get(0).getMerchantupi_name(), Main_Screen.this);

                    // The loading layout is hidden only after all the writes above have finished.
                    // The slider then shows the reply's slides, moving left to right every 3
                    // seconds.
                    progresslayout.setVisibility(View.GONE);
                    SliderAdapter adapter = new SliderAdapter(Main_Screen.this, response.body().getSlider());
                    sliderView.setAutoCycleDirection(SliderView.LAYOUT_DIRECTION_LTR);
                    sliderView.setSliderAdapter(adapter);
                    sliderView.setScrollTimeInSec(3);
                    sliderView.setAutoCycle(true);
                    sliderView.startAutoCycle();

                } else {
                    // After a failed or negative reply, the loading layout is hidden but the
                    // screen keeps its previous content.
                    progresslayout.setVisibility(View.GONE);

                }
                // Runs after both branches, so the refresh spinner stops whichever way the reply
                // went.
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<DashboardResponse> call, Throwable t) {
                // A network failure, or a body that cannot be converted, stops the spinner and
                // hides the loading layout without showing the user any message.
                swipeRefresh.setRefreshing(false);
                progresslayout.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Returns true when the current device time lies outside the window between two "HH:mm"
     * strings, and also when either string fails to parse. Times are compared on the parser's base
     * day with both bounds exclusive: for 10:00 to 18:00, 12:30 is open, while 10:00 and 18:00 are
     * closed.
     */
    public boolean isClosed(String openTime, String closeTime) {
        boolean closed = true;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            Date open = sdf.parse(openTime);
            Date close = sdf.parse(closeTime);
            Calendar now = Calendar.getInstance();

            // Zero-padded with %02d, so 9:05 becomes "09:05" before it is parsed with the same
            // format as the two bounds.
            String currentTimeString = String.format(Locale.getDefault(), "%02d:%02d",
                    now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
            Date currentTime = sdf.parse(currentTimeString);

            // A close time earlier than the open time marks a session that runs past midnight. The
            // close is pushed one day later, so for open 23:00 and close 02:00 a current time of
            // 23:30 falls inside and counts as open; a time before the open moves a day on as
            // well, so 01:00 is open and 03:00 closed.
            if (close.before(open)) {
                // Close time is on the next day (e.g., open 23:00, close 02:00)
                Calendar endTime = Calendar.getInstance();
                endTime.setTime(close);
                endTime.add(Calendar.DATE, 1); // Set end time to the next day

                Calendar nowCalendar = Calendar.getInstance();
                Date currentTimeOnly = sdf.parse(currentTimeString);
                if (currentTimeOnly.before(open)) {
                    nowCalendar.setTime(currentTimeOnly);
                    nowCalendar.add(Calendar.DATE, 1);
                    currentTimeOnly = nowCalendar.getTime();
                }

                // Open only between the open time and the shifted close time
                return !(currentTimeOnly.after(open) && currentTimeOnly.before(endTime.getTime()));
            }
            // Same day logic (e.g., open 10:00, close 18:00)
            if (currentTime.after(open) && currentTime.before(close)) {
                closed = false;
            }
            return closed;
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure reports the market as closed, so the play button shows Time Up
            // instead of opening GameFinal.
            return true; // Default to closed if error
        }
    }

    /**
     * What the dashboard's support button hands to MultiClickListener: the screen the support
     * chat is opened from.
     */
    public static final class SupportHandler {
        public final android.app.Activity activity;

        /**
         * Keeps the activity reference exactly as given. Nothing clears it, so the activity stays
         * reachable for as long as this handler is.
         */
        public SupportHandler(android.app.Activity activity) {
            this.activity = activity;
        }
    }

}
