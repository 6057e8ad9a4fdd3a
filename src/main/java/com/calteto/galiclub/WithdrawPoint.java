/*
 * Collects a withdrawal request, checks it against limits and a daily time window held in
 * SecurePrefs, and posts it to the server through Retrofit. onCreate fills in saved bank details
 * and wires four radio buttons: pay1 to pay3 show a UPI-id field, and pay4 shows the bank fields.
 * It also hides the three UPI options while the typed amount is below the isUpiIdamt threshold.
 * The submit listener runs its checks in a fixed order (amount present, MW minimum, MAW maximum, a
 * method chosen, that method's fields, then the time window) and sends only when all pass. Each
 * rejection hides the progress overlay and shows a toast.
 */
package com.calteto.galiclub;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calteto.galiclub.api.api;
import com.calteto.galiclub.model.MembershipSendData;
import com.calteto.galiclub.model.RegistrationResponse;

import network.ApiClient;

import app.secureprefs.SecurePrefs;

import base.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawPoint extends BaseActivity {

    /**
     * The submit handler looks up the four bank fields again and assigns them the same views found
     * in onCreate.
     */
    public EditText accountName;
    public EditText accountNumber;
    public EditText confirmAccountNumber;
    public EditText ifscCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_point);
        TextView ntext=findViewById(R.id.ntext);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        accountName=findViewById(R.id.accountname);
        accountNumber=findViewById(R.id.account1);
        confirmAccountNumber=findViewById(R.id.account2);
        ifscCode=findViewById(R.id.ifsc);
        // The label shows the MW value, the same minimum the submit handler enforces.
        ntext.setText("INR-" + SecurePrefs.getSecureString("MW",WithdrawPoint.this) + ")");

        Button submit=findViewById(R.id.submit);

        // Token and username are read once here and reused by the request, so values stored after
        // the screen opens are not picked up.
        String TOKEN = SecurePrefs.getSecureString("TOKEN",WithdrawPoint.this);
        String USERNAME = SecurePrefs.getSecureString("USERNAME",WithdrawPoint.this);


        String bankname = SecurePrefs.getSecureString("bankname",WithdrawPoint.this);
        String bankaccount = SecurePrefs.getSecureString("bankaccount",WithdrawPoint.this);
        String ifsc = SecurePrefs.getSecureString("wbank",WithdrawPoint.this);
        // isUpiIdamt must hold a decimal integer; parseInt throws NumberFormatException for
        // anything else.
        Integer minupi=Integer.parseInt(SecurePrefs.getSecureString("isUpiIdamt",WithdrawPoint.this));


        // Any exception while filling in the saved bank details is swallowed, leaving the fields
        // as the layout defines them.
        try{

            accountName.setText(bankname);
            accountNumber.setText(bankaccount);
            confirmAccountNumber.setText(bankaccount);
            ifscCode.setText(ifsc);

        }catch (Exception e){

        }

        LinearLayout upiLayout=findViewById(R.id.screen1);
        LinearLayout bankLayout=findViewById(R.id.screen2);

        RadioButton pay1=findViewById(R.id.pay1);
        RadioButton pay2=findViewById(R.id.pay2);
        RadioButton pay3=findViewById(R.id.pay3);
        RadioButton pay4=findViewById(R.id.pay4);

        EditText upiid = findViewById(R.id.upiid);

        pay1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The listener acts only when this button becomes checked. Being unchecked by a
                // sibling leaves the layouts as the newly checked button sets them.
                if (pay1.isChecked()) {

                    upiLayout.setVisibility(View.VISIBLE);
                    bankLayout.setVisibility(View.GONE);

                    // A stored id is copied in only when it is non-empty, so with nothing saved
                    // the field keeps whatever the user already typed.
                    if (!TextUtils.isEmpty(SecurePrefs.getSecureString("wphone",WithdrawPoint.this))) {

                        upiid.setText("" + SecurePrefs.getSecureString("wphone",WithdrawPoint.this));

                    }

                }


            }
        });

        pay2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (pay2.isChecked()) {

                    upiLayout.setVisibility(View.VISIBLE);
                    bankLayout.setVisibility(View.GONE);

                    // pay2 fills the same upiid field from its own stored key, replacing any id
                    // left there by pay1 or pay3.
                    if (!TextUtils.isEmpty(SecurePrefs.getSecureString("wgoogle",WithdrawPoint.this))) {

                        upiid.setText("" + SecurePrefs.getSecureString("wgoogle",WithdrawPoint.this));

                    }

                }


            }
        });

        pay3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (pay3.isChecked()) {

                    upiLayout.setVisibility(View.VISIBLE);
                    bankLayout.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(SecurePrefs.getSecureString("wpaytm",WithdrawPoint.this))) {

                        upiid.setText("" + SecurePrefs.getSecureString("wpaytm",WithdrawPoint.this));

                    }

                }


            }
        });

        pay4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Choosing pay4 swaps the layouts the other way. The UPI field keeps its text but
                // is no longer read, since submit only uses it for pay1 to pay3.
                if (pay4.isChecked()) {

                    bankLayout.setVisibility(View.VISIBLE);
                    upiLayout.setVisibility(View.GONE);

                }
            }
        });

        RelativeLayout progress=findViewById(R.id.progressBar);
        EditText amount = findViewById(R.id.name);

        amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            try{

                                Integer amt;
                                // An empty field counts as 0, so clearing the amount hides the UPI
                                // options. Text that parseInt rejects, such as a value beyond the
                                // int range, is caught below and leaves visibility as it was.
                                if(!s.toString().isEmpty() && s.toString() != null){
                                    amt=Integer.parseInt(s.toString());
                                }else{
                                    amt=Integer.parseInt("0");
                                }

                                // With isUpiIdamt at 500, amounts 0 to 499 leave only pay4 visible
                                // and 500 or more shows all four. Each keystroke re-evaluates, so
                                // typing 5, 50, 500 reveals the UPI options only on the last key.
                                if(amt < minupi){
                                    // A UPI choice hidden here must not stay checked and be sent.
                                    if (!pay4.isChecked()) {
                                        ((RadioGroup) pay4.getParent()).clearCheck();
                                    }
                                    pay1.setVisibility(View.GONE);
                                    pay2.setVisibility(View.GONE);
                                    pay3.setVisibility(View.GONE);
                                    pay4.setVisibility(View.VISIBLE);
                                }else {
                                    pay1.setVisibility(View.VISIBLE);
                                    pay2.setVisibility(View.VISIBLE);
                                    pay3.setVisibility(View.VISIBLE);
                                    pay4.setVisibility(View.VISIBLE);
                                }

                            }catch (Exception e){

                            }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The overlay goes up before validation, so every rejecting branch below must hide
                // it again before returning.
                progress.setVisibility(View.VISIBLE);

                if(amount.getText().toString().isEmpty()){

                    progress.setVisibility(View.GONE);

                    Toast.makeText(WithdrawPoint.this, "Fill Amount", Toast.LENGTH_SHORT).show();

                }else {

                    // MW and MAW are re-read at each tap. They, and the amount text, must hold
                    // decimal integers, or parseInt throws.
                    Integer mwithdraw=Integer.parseInt(SecurePrefs.getSecureString("MW",WithdrawPoint.this));
                    Integer mawithdraw=Integer.parseInt(SecurePrefs.getSecureString("MAW",WithdrawPoint.this));

                    // Both limits are inclusive: with MW 200 and MAW 10000, amounts of 150 and
                    // 10001 are rejected while 200 and 10000 pass.
                    if(Integer.parseInt(amount.getText().toString()) < mwithdraw){

                        progress.setVisibility(View.GONE);

                        Toast.makeText(WithdrawPoint.this, "Minimum Amount Withdraw is "+mwithdraw+" Rs", Toast.LENGTH_SHORT).show();

                        return;
                    }

                    if(Integer.parseInt(amount.getText().toString()) > mawithdraw){

                        progress.setVisibility(View.GONE);

                        Toast.makeText(WithdrawPoint.this, "Maximum Amount Withdraw is "+mawithdraw+" Rs", Toast.LENGTH_SHORT).show();

                        return;
                    }

                    // These lookups return the same buttons as pay1 to pay4 above.
                    RadioButton radioButton_google=findViewById(R.id.pay1);
                    RadioButton radioButton_phone=findViewById(R.id.pay2);
                    RadioButton radioButton_paypm=findViewById(R.id.pay3);
                    RadioButton radioButton_bank=findViewById(R.id.pay4);

                    boolean isGoogle=radioButton_google.isChecked();
                    boolean isPhone=radioButton_phone.isChecked();
                    boolean isPaytm=radioButton_paypm.isChecked();
                    boolean isBank=radioButton_bank.isChecked();

                    // When no method is checked, for example at first launch or after the amount
                    // watcher clears a hidden UPI choice, control falls to the final else, which
                    // asks the user to select one.
                    if(isGoogle || isPhone || isPaytm || isBank){

                        accountName = findViewById(R.id.accountname);
                        accountNumber = findViewById(R.id.account1);
                        confirmAccountNumber = findViewById(R.id.account2);
                        ifscCode = findViewById(R.id.ifsc);

                        String nm="";
                        String metd="";

                        if(isGoogle || isPhone || isPaytm){

                            if(upiid.getText().toString().isEmpty()){

                                progress.setVisibility(View.GONE);

                                Toast.makeText(WithdrawPoint.this, "Enter Number", Toast.LENGTH_SHORT).show();

                                return;
                            }else{


                                // The checked button decides metd, the method label sent to the
                                // server, and the start of nm; the typed UPI id is then appended
                                // to nm after " - ".
                                if(radioButton_google.isChecked()){
                                    nm="Google";
                                    metd="Google Pay";
                                }

                                if(radioButton_phone.isChecked()){
                                    metd="PhonePe";
                                    nm="PhonePe";
                                }

                                if(radioButton_paypm.isChecked()){
                                    metd="Paytm";
                                    nm="Paytm";
                                }

                                nm=nm+" - "+upiid.getText().toString();

                            }

                        }

                        if(isBank){

                            // The bank fields are checked in order (name, number, confirmation,
                            // match, IFSC), and the first failure stops with its own toast. The
                            // match is an exact string comparison, so spaces and leading zeros
                            // must agree.
                            if(accountName.getText().toString().isEmpty()){

                                progress.setVisibility(View.GONE);

                                Toast.makeText(WithdrawPoint.this, "Fill Account Holder Name", Toast.LENGTH_SHORT).show();

                                return;
                            }else if(accountNumber.getText().toString().isEmpty()){

                                progress.setVisibility(View.GONE);

                                Toast.makeText(WithdrawPoint.this, "Fill Account Number", Toast.LENGTH_SHORT).show();

                                return;
                            }else if(confirmAccountNumber.getText().toString().isEmpty()){

                                progress.setVisibility(View.GONE);

                                Toast.makeText(WithdrawPoint.this, "Fill Confirm Account Number", Toast.LENGTH_SHORT).show();

                                return;
                            }
                            else if(!confirmAccountNumber.getText().toString().equals(accountNumber.getText().toString())){

                                progress.setVisibility(View.GONE);

                                Toast.makeText(WithdrawPoint.this, "Account Number & Confirm Account Number Not Match", Toast.LENGTH_SHORT).show();

                                return;
                            }
                            else if(ifscCode.getText().toString().isEmpty()){

                                progress.setVisibility(View.GONE);

                                Toast.makeText(WithdrawPoint.this, "Fill IFSC Code", Toast.LENGTH_SHORT).show();

                                return;
                            }else {

                                metd="Bank";

                                // nm is still empty on this path, so the detail string starts with
                                // a separator, e.g. " - Holder - 1234567890 ABCD0123456", with the
                                // account number and IFSC separated by a single space.
                                nm=nm+" - "+accountName.getText().toString()+ " - "+accountNumber.getText().toString()+" "+ifscCode.getText().toString();
                            }
                        }

                        // The time window is checked again at submit because the screen can stay
                        // open past closing time. It uses the same strict HH:mm comparison as the
                        // wallet card, so the opening and closing minutes themselves are refused.
                        String startDate = SecurePrefs.getSecureString("WOPEN",WithdrawPoint.this);
                        String endDate = SecurePrefs.getSecureString("WCLOSE",WithdrawPoint.this);

                        try {

                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

                            Date start = sdf.parse(startDate);
                            Date end = sdf.parse(endDate);

                            Calendar calendar = Calendar.getInstance();
                            Date currentDate = sdf.parse(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + String.valueOf(calendar.get(Calendar.MINUTE)));

                            if (currentDate.after(start) && (currentDate.before(end))) {

                                // Taps are ignored while the request is out; a refusal or a
                                // failure lets the user try again.
                                submit.setClickable(false);
                                api api = ApiClient.getClient().create(api.class);
                                // The request carries the token, username, amount, an empty field,
                                // the method label, the subdomain resource, the literal "withdraw"
                                // and the detail string. Retrofit's enqueue on Android delivers
                                // both callbacks on the main thread, so they may update views.
                                api.SubscribeMembership(
                                        new MembershipSendData(TOKEN, USERNAME,amount.getText().toString(),"",metd, getString(R.string.subdomain),"withdraw",nm)
                                ).enqueue(new Callback<RegistrationResponse>() {
                                    @Override
                                    public void onResponse(Call<RegistrationResponse> call, Response<RegistrationResponse> response) {

                                        // To count as accepted, a body must be present and its
                                        // status must be true. On acceptance the user is sent to
                                        // Main_Screen and submit stays unclickable; any other
                                        // response re-enables submit and shows the server message
                                        // or a generic one.
                                        if (response.body() != null && response.body().isStatus()) {

                                            Toast.makeText(WithdrawPoint.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                                            Intent videoActivity = new Intent(WithdrawPoint.this, Main_Screen.class);
                                            videoActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(videoActivity);
                                        } else {

                                            submit.setClickable(true);
                                            Toast.makeText(WithdrawPoint.this, response.body() != null ? response.body().getMessage() : "Something Went Wrong !", Toast.LENGTH_SHORT).show();
                                        }

                                        progress.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onFailure(Call<RegistrationResponse> call, Throwable t) {

                                        // Any transport failure, not only lost connectivity,
                                        // re-enables submit and shows the same no-internet toast.
                                        submit.setClickable(true);
                                        progress.setVisibility(View.GONE);

                                        Toast.makeText(WithdrawPoint.this, "No Internet !", Toast.LENGTH_SHORT).show();

                                    }
                                });


                            } else {

                                progress.setVisibility(View.GONE);

                                Toast.makeText(WithdrawPoint.this, "Withdraw Will be possible from " + startDate + " to this " + endDate + " time", Toast.LENGTH_SHORT).show();

                                return;

                            }

                        } catch (ParseException e) {

                            // An unparsable WOPEN or WCLOSE value hides the overlay and logs the
                            // trace without a toast, so the tap ends with no message.
                            progress.setVisibility(View.GONE);

                            e.printStackTrace();
                        }




                    }else {
                        progress.setVisibility(View.GONE);

                        Toast.makeText(WithdrawPoint.this, "Select Method", Toast.LENGTH_SHORT).show();

                        return;

                    }

                }

            }
        });
    }
}
