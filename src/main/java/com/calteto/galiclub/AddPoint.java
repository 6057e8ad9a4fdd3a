/*
 * Lets the user pick or type a deposit amount, checks it against the minimum and maximum kept in
 * SecurePrefs, and then either opens WebViewActivityes or pays through an external UPI app.
 * onCreate wires up the preset amount views and the two submit buttons, and both buttons call
 * validatedAmount first. The UPI path starts a chooser with request code 1001. onActivityResult
 * passes the returned response string to handlePaymentResult, which parses it and, on success,
 * sends one deposit request carrying the token, username, amount and payment reference.
 * paymentInProgress is shared state that stops a second success result from sending another
 * request.
 */
package com.calteto.galiclub;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calteto.galiclub.api.api;
import com.calteto.galiclub.model.MembershipSendData;

import input.InputUtils;
import network.ApiClient;
import app.secureprefs.SecurePrefs;
import app.ui.DepositCallback;

import base.BaseActivity;

import java.util.Locale;

public class AddPoint extends BaseActivity {
    // username sent to the API
    public String username = "";

    // token retrieved from SecurePrefs
    public String token = "";
    public EditText amountInput;
	public static final int DEFAULT_STATE = 0;
    /**
     * Set to true just before the deposit request is enqueued. While it is true,
     * handlePaymentResult returns before sending again, so a repeated success result cannot post a
     * second deposit.
     */
    public boolean paymentInProgress = false;
    public TextView amount500View;
    public TextView amount1000View;
    public TextView amount2000View;
    public TextView amount5000View;
    public TextView amount10000View;
    public TextView amount20000View;
    public TextView minAmountText;
    public TextView notifyView;
	
	/**
	 * Turns null into an empty string and trims anything else, e.g. "  abc " becomes "abc", so
	 * later isEmpty checks also catch values made only of spaces.
	 */
	public static String trimOrEmpty(String value) {
		return value == null ? "" : value.trim();
	}
	
	/**
	 * Code 1001 is the UPI chooser started below; its resultCode is not checked, and a missing
	 * response extra becomes "discard". For code 0, only RESULT_OK or 11 reads the response, and
	 * an empty one becomes "discard". Any other resultCode becomes "nothing". Both words later
	 * show the cancel message.
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1001) {
			String response = (data != null) ? data.getStringExtra("response") : null;
			handlePaymentResult(response != null ? response : "discard");
		} else if (requestCode == 0) {
			String response = null;
			if (resultCode == RESULT_OK || resultCode == 11) {
				if (data != null) {
					response = data.getStringExtra("response");
				}
				handlePaymentResult(TextUtils.isEmpty(response) ? "discard" : response);
			} else {
				handlePaymentResult("nothing");
			}
		}
	}
	
	/**
	 * onCreate called when activity created
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_point);
		amountInput = findViewById(R.id.amount);
		RadioGroup radioGroup = findViewById(R.id.rahul);
		TextView noticeText = findViewById(R.id.ntext);
		amount500View = findViewById(R.id.amt500);
		amount1000View = findViewById(R.id.amt1000);
		amount2000View = findViewById(R.id.amt2000);
		amount5000View = findViewById(R.id.amt5000);
		amount10000View = findViewById(R.id.amt10000);
		amount20000View = findViewById(R.id.amt20000);
		minAmountText = findViewById(R.id.minamountxt);
		notifyView = findViewById(R.id.addpointnotify);
		ImageView backButton = findViewById(R.id.back);
		ImageView logo = findViewById(R.id.applogo);
		// Display the AddFund notice text from the intent
		String addFundText = getIntent().getStringExtra("addfundtxt");
		// A missing extra is shown as an empty notice rather than passing null to setText.
		if (addFundText == null) addFundText = "";
		notifyView.setText(addFundText);
		
		// Load the digit44 notice text
		String notice = SecurePrefs.getSecureString("digit44", this);
		// The notice view stays in its layout state unless digit44 holds text; setSelected(true)
		// is what lets a marquee TextView start scrolling.
		if (!TextUtils.isEmpty(notice)) {
			noticeText.setText(notice);
			noticeText.setSelected(true);
			noticeText.setVisibility(View.VISIBLE);
		}
		// Load minimum amount from MD and set it in minamountxt
		String mdAmount = SecurePrefs.getSecureString("MD", this);
		if (TextUtils.isEmpty(mdAmount)) {
			mdAmount = "0"; // Default if not available
		}
		// With MD set to 100 the label reads INR-100), and with nothing stored it reads INR-0).
		minAmountText.setText("INR-" + mdAmount + ")");
		
		// Retrieve token and username from secure storage
		token = trimOrEmpty(SecurePrefs.getSecureString("TOKEN", this));
		username = trimOrEmpty(SecurePrefs.getSecureString("USERNAME", this));
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		// UPI decides whether the radio group shows and which branch each submit button takes,
		// while MerchantUpi only decides whether submitupi stays visible.
		String UPI = trimOrEmpty(SecurePrefs.getSecureString("upi", this));
		String MerchantUpi = trimOrEmpty(SecurePrefs.getSecureString("MerchantUpi", this));
		if (!TextUtils.isEmpty(UPI)) {
			radioGroup.setVisibility(View.VISIBLE);
		}
		TextView btn = findViewById(R.id.submit);
		final RadioButton pay1 = findViewById(R.id.pay1);
		final RadioButton pay2 = findViewById(R.id.pay2);
		final RadioButton pay3 = findViewById(R.id.pay3);
		TextView submitupi = findViewById(R.id.submitupi);
		if (TextUtils.isEmpty(MerchantUpi)) {
			submitupi.setVisibility(View.GONE);
		}
		// Each preset view only fills the amount field, e.g. tapping amount500View puts 50 there;
		// validation waits until a submit button is pressed.
		amount500View.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				amountInput.setText("50");
			}
		});
		amount1000View.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				amountInput.setText("100");
			}
		});
		amount2000View.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				amountInput.setText("200");
			}
		});
		amount5000View.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				amountInput.setText("500");
			}
		});
		amount10000View.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				amountInput.setText("1000");
			}
		});
		amount20000View.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				amountInput.setText("2000");
			}
		});
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// validatedAmount has already shown a toast when it returns null, so the click
				// simply ends.
				Integer amount = validatedAmount();
				if (amount == null) return;
				
				// With no UPI stored, the amount and username go to WebViewActivityes. With UPI
				// stored, this handler only acts when no payment method is checked.
				if (TextUtils.isEmpty(UPI)) {
					Intent toWebViewActivityes = new Intent(AddPoint.this, WebViewActivityes.class);
					toWebViewActivityes.putExtra("amount", String.valueOf(amount));
					toWebViewActivityes.putExtra("username", username);
					startActivity(toWebViewActivityes);
				} else if (!pay1.isChecked() && !pay2.isChecked() && !pay3.isChecked()) {
					Toast.makeText(AddPoint.this, "Please Select Method", Toast.LENGTH_SHORT).show();
				}
			}
		});
		submitupi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Integer amount = validatedAmount();
				if (amount == null) return;

				// This external-intent branch runs when the UPI entry is empty. It reads
				// MerchantUpi again at click time instead of using the value read in onCreate.
				if (TextUtils.isEmpty(UPI)) {
					// =========================
					// UPI flow (External Intent)
					// =========================
					String upiId = trimOrEmpty(SecurePrefs.getSecureString("MerchantUpi", AddPoint.this));
					String payeeName = trimOrEmpty(SecurePrefs.getSecureString("MerchantName", AddPoint.this));
					if (TextUtils.isEmpty(upiId)) {
						Toast.makeText(AddPoint.this, "UPI ID not available", Toast.LENGTH_SHORT).show();
						return;
					}
					if (TextUtils.isEmpty(payeeName)) {
						payeeName = "Gali Club";
					}
					if (TextUtils.isEmpty(username)) {
						Toast.makeText(AddPoint.this, "Session expired. Please login again.", Toast.LENGTH_SHORT).show();
						return;
					}

					// ✅ USERNAME goes into Transaction Note (tn)
					String note = username;

					String amt = String.valueOf(amount);

					// appendQueryParameter encodes each value, so a username containing spaces or
					// & stays inside the single tn parameter; an amount of 500 becomes am=500.
					Uri uri = Uri.parse("upi://pay").buildUpon()
							.appendQueryParameter("pa", upiId)
							.appendQueryParameter("pn", payeeName)
							.appendQueryParameter("tn", note)
							.appendQueryParameter("am", amt)
							.appendQueryParameter("cu", "INR")
							.build();

					Intent upiIntent = new Intent(Intent.ACTION_VIEW);
					upiIntent.setData(uri);

					// The app's answer comes back through onActivityResult under request code
					// 1001, which routes it to handlePaymentResult.
					Intent chooser = Intent.createChooser(upiIntent, "Pay with UPI");
					if (chooser.resolveActivity(getPackageManager()) != null) {
						startActivityForResult(chooser, 1001);
					} else {
						Toast.makeText(AddPoint.this, "No UPI app found!", Toast.LENGTH_SHORT).show();
					}

				} else if (!pay1.isChecked() && !pay2.isChecked() && !pay3.isChecked()) {
					Toast.makeText(AddPoint.this, "Please Select Method", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {
		super.onPointerCaptureChanged(hasCapture);
	}
	
	// ✅ after UPI app returns, call deposit API with reference (txnId/txnRef/ApprovalRefNo)
	public final void handlePaymentResult(String result) {
		// Empty input is treated as a cancel. The response is split on & into key=value pairs, and
		// both sides are URL-decoded and trimmed. Keys match in any case, so
		// "txnId=T1&Status=SUCCESS&ApprovalRefNo=A9" gives status "success" and reference T1.
		if (TextUtils.isEmpty(result)) result = "discard";
		String[] res = result.split("&");
		String status = "";
		String txnId = "";
		String txnRef = "";
		String approvalRef = "";
		for (String entry : res) {
			// A limit of 2 keeps any = that appears inside a value. Entries without = are skipped,
			// so "discard" sets nothing and status stays empty.
			String[] keyVal = entry.split("=", 2);
			if (keyVal.length < 2) continue;
			String key = trimOrEmpty(Uri.decode(keyVal[0]));
			String value = trimOrEmpty(Uri.decode(keyVal[1]));
			if (key.equalsIgnoreCase("Status")) {
				status = value.toLowerCase(Locale.US);
			} else if (key.equalsIgnoreCase("txnId")) {
				txnId = value;
			} else if (key.equalsIgnoreCase("txnRef")) {
				txnRef = value;
			} else if (key.equalsIgnoreCase("ApprovalRefNo")) {
				approvalRef = value;
			}
		}
		if ("success".equals(status)) {
			// The first non-empty reference wins, checked in the order txnId, ApprovalRefNo,
			// txnRef.
			String refId = "";
			if (!TextUtils.isEmpty(txnId)) refId = txnId.trim();
			else if (!TextUtils.isEmpty(approvalRef)) refId = approvalRef.trim();
			else if (!TextUtils.isEmpty(txnRef)) refId = txnRef.trim();
			if (TextUtils.isEmpty(refId)) {
				Toast.makeText(AddPoint.this, "Payment reference not received. Please contact support.", Toast.LENGTH_LONG).show();
				return;
			}
			// The amount is read again from the field, so the deposit uses whatever the field
			// holds when the result arrives; if it no longer validates, no request is sent.
			Integer amount = validatedAmount();
			if (amount == null) return;
			String amt = String.valueOf(amount);
			String safeUsername = username;
			// Checked after the reference and amount, so a second success while a request is
			// pending returns without any toast.
			if (paymentInProgress) return;
			String safeAmount = trimOrEmpty(amt);
			safeUsername = trimOrEmpty(safeUsername);
			refId = trimOrEmpty(refId);
			if (TextUtils.isEmpty(token) || TextUtils.isEmpty(safeUsername)) {
				Toast.makeText(AddPoint.this, "Session expired. Please login again.", Toast.LENGTH_SHORT).show();
				return;
			}
			// validatedAmount already limits input to nine digits, so this twelve-digit check
			// passes for any amount it returns.
			if (!safeAmount.matches("^[0-9]{1,12}$")) {
				Toast.makeText(AddPoint.this, "Invalid amount", Toast.LENGTH_SHORT).show();
				return;
			}
			// A reference of 3 or 101 characters is rejected; lengths from 4 to 100 are accepted.
			if (refId.length() < 4 || refId.length() > 100) {
				Toast.makeText(AddPoint.this, "Invalid payment reference", Toast.LENGTH_SHORT).show();
				return;
			}
			// The spinner is shown and the flag is set before enqueue. DepositCallback receives
			// this layout along with the activity.
			RelativeLayout progressLayout = findViewById(R.id.progressBar);
			progressLayout.setVisibility(View.VISIBLE);
			paymentInProgress = true;
			api apiInterface = ApiClient.getClient().create(api.class);
			// Positional arguments: token, username, amount, reference, method "UPI", the
			// subdomain string resource, type "deposit", and an empty last field.
			apiInterface.SubscribeMembership(new MembershipSendData(
					token,
					safeUsername,
					safeAmount,
					refId,
					"UPI",
					AddPoint.this.getString(R.string.subdomain),
					"deposit",
					""
			)).enqueue(new DepositCallback(AddPoint.this, progressLayout));
		} else if ("nothing".equalsIgnoreCase(result) || "discard".equalsIgnoreCase(result)) {
			// Only a whole result of nothing or discard, in any case, reaches this message. Any
			// other non-success string, such as Status=FAILURE, shows Transaction failed.
			Toast.makeText(AddPoint.this, "You have cancelled the payment. Please try again.", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(AddPoint.this, "Transaction failed", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Returns the amount, or null after showing a toast. The regex allows 1 to 9 digits, so "0042"
	 * passes as 42, and a ten-digit entry is rejected before parseInt could overflow. The bounds
	 * are read from MD and MDA on every call.
	 */
	public final Integer validatedAmount() {
		String amount = InputUtils.textOf(amountInput);
		if (TextUtils.isEmpty(amount)) {
			Toast.makeText(AddPoint.this, "Fill points", Toast.LENGTH_SHORT).show();
			return null;
		}
		if (!amount.matches("^[0-9]{1,9}$")) {
			Toast.makeText(AddPoint.this, "Enter valid amount", Toast.LENGTH_SHORT).show();
			return null;
		}
		int parsedAmount;
		try {
			parsedAmount = Integer.parseInt(amount);
		} catch (NumberFormatException nfe) {
			Toast.makeText(AddPoint.this, "Enter valid amount", Toast.LENGTH_SHORT).show();
			return null;
		}
		String minAmountStr = SecurePrefs.getSecureString("MD", this);
		// A missing or unparsable MD gives 0, which turns the minimum check off.
		int minAmount = 0;
		if (!TextUtils.isEmpty(minAmountStr)) {
			try {
				minAmount = Integer.parseInt(minAmountStr.trim());
			} catch (NumberFormatException e) {
				minAmount = 0;
			}
		}
		// Load maximum amount from secure prefs (MDA = Maximum Deposit Amount, default: no limit)
		String maxAmountStr = SecurePrefs.getSecureString("MDA", this);
		int maxAmount = Integer.MAX_VALUE; // Default: no upper limit
		if (!TextUtils.isEmpty(maxAmountStr)) {
			try {
				maxAmount = Integer.parseInt(maxAmountStr.trim());
			} catch (NumberFormatException e) {
				maxAmount = Integer.MAX_VALUE;
			}
		}
		// With MD set to 100, an amount of 50 is rejected and 100 is accepted. An MDA of 0 or
		// below skips the upper check entirely.
		if (minAmount > 0 && parsedAmount < minAmount) {
			Toast.makeText(AddPoint.this, "Minimum Deposit Amount is " + minAmount + " Rs", Toast.LENGTH_SHORT).show();
			return null;
		}
		if (maxAmount > 0 && parsedAmount > maxAmount) {
			Toast.makeText(AddPoint.this, "Maximum Deposit Amount is " + maxAmount + " Rs", Toast.LENGTH_SHORT).show();
			return null;
		}
		return parsedAmount;
	}
	
}
