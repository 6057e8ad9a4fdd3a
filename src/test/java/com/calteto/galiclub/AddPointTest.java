/*
 * Drives the AddPoint deposit screen and the WebViewActivityes payment page against the test
 * server, using the login and intent helpers from WalletTest. payByUpi enters an amount, pays
 * through the chooser, checks the upi URI and delivers a faked answer from the UPI app.
 * depositedWithRef then looks for the matching deposit in the server's payment history. The tests
 * cover a successful UPI deposit, quick amounts and amount checks, how UPI answers are parsed, and
 * the payment page's bridge and redirect.
 */
package com.calteto.galiclub;

import static com.calteto.galiclub.WalletTest.click;
import static com.calteto.galiclub.WalletTest.next;
import static com.calteto.galiclub.WalletTest.toast;
import static com.calteto.galiclub.WalletTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import app.secureprefs.SecurePrefs;
import app.ui.WebViewBridge;
import com.calteto.galiclub.api.api;
import com.calteto.galiclub.model.MembershipSendData;
import com.calteto.galiclub.model.PaymentResponseData;
import network.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class AddPointTest {

    /** Opens AddPoint with the amount, pays with the UPI app and delivers the UPI app's answer (null: none). */
    static AddPoint payByUpi(String amount, String answer) {
        // Registering a chooser entry for ACTION_CHOOSER gives the package manager an activity to
        // resolve the chooser intent that the UPI button starts.
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "com.android.internal.app.ChooserActivity";
        AddPoint add = Robolectric.buildActivity(AddPoint.class).setup().get();
        shadowOf(add.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
        type(add, R.id.amount, amount);
        click(add, R.id.submitupi);
        // The captured request is needed later to deliver the result back to the same request.
        Intent request = shadowOf(add).getNextStartedActivityForResult().intent;
        next(add);
        Uri pay = ((Intent) request.getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        // The payee galiclub@upi appears with @ encoded as %40, the name with %20 for its space,
        // the note is the user's phone number, and the currency is INR.
        assertEquals("upi://pay?pa=galiclub%40upi&pn=Gali%20Club&tn=" + AppTestSupport.PHONE + "&am=" + amount + "&cu=INR", pay.toString());
        // A null answer is delivered as RESULT_CANCELED with no data; any other answer comes as
        // RESULT_OK with the text in the "response" extra.
        shadowOf(add).receiveResult(request, answer == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                answer == null ? null : new Intent().putExtra("response", answer));
        return add;
    }

    /**
     * Reads the payment history with the stored token and phone number and looks for a remark
     * beginning with "UPI ref <ref> ". The trailing space keeps ref T1 from matching a remark for
     * T12.
     */
    static boolean depositedWithRef(Application app, String ref) throws Exception {
        api service = ApiClient.getClient().create(api.class);
        for (PaymentResponseData row : service.PAYMENT_RESPONSE_CALL(new MembershipSendData(SecurePrefs.getSecureString("TOKEN", app),
                AppTestSupport.PHONE, "", "", "", "galiclub", "", "")).execute().body().getData()) {
            if (row.getRemark().startsWith("UPI ref " + ref + " ")) return true;
        }
        return false;
    }

    @Test
    public void upiPaymentSendsTheDepositAndReturnsToTheDashboard() throws Exception {
        Application app = WalletTest.loggedIn();
        long wallet = Long.parseLong(SecurePrefs.getSecureString("wallet", app));
        // A time-based reference differs on every run, so a deposit left on the shared server by
        // an earlier run cannot make the check pass.
        String ref = "T" + System.nanoTime();
        AddPoint add = payByUpi("300", "txnId=" + ref + "&responseCode=00&Status=SUCCESS&txnRef=GC1");
        // The expected balance is the stored wallet plus the 300 just paid.
        toast("300 points added. Wallet balance " + (wallet + 300));
        assertEquals(Main_Screen.class.getName(), next(add).getComponent().getClassName());
        assertTrue(add.isFinishing());
        assertTrue(depositedWithRef(app, ref));
    }

    @Test
    public void quickAmountsAndAmountValidation() {
        WalletTest.loggedIn();
        AddPoint add = Robolectric.buildActivity(AddPoint.class).setup().get();
        int[] quick = {R.id.amt500, R.id.amt1000, R.id.amt2000, R.id.amt5000, R.id.amt10000, R.id.amt20000};
        String[] amounts = {"50", "100", "200", "500", "1000", "2000"};
        for (int i = 0; i < quick.length; i++) {
            click(add, quick[i]);
            assertEquals(amounts[i], add.amountInput.getText().toString());
        }
        // Each row pairs an input with the toast it should produce: empty, containing a letter,
        // ten digits, below 100 and above 50000. None of them may start another screen.
        String[][] refused = {{"", "Fill points"}, {"12a", "Enter valid amount"}, {"1234567890", "Enter valid amount"},
                {"50", "Minimum Deposit Amount is 100 Rs"}, {"50001", "Maximum Deposit Amount is 50000 Rs"}};
        for (String[] r : refused) {
            type(add, R.id.amount, r[0]);
            click(add, R.id.submit);
            // The input is used as the assertion message so a failure names the row.
            assertEquals(r[0], r[1], ShadowToast.getTextOfLatestToast());
            assertEquals(null, next(add));
        }
        // Without the dashboard's UPI switch the payment web page opens with amount and user.
        type(add, R.id.amount, "100");
        click(add, R.id.submit);
        Intent page = next(add);
        assertEquals(WebViewActivityes.class.getName(), page.getComponent().getClassName());
        assertEquals("100", page.getStringExtra("amount"));
        assertEquals(AppTestSupport.PHONE, page.getStringExtra("username"));
    }

    @Test
    public void upiResultParsing() throws Exception {
        Application app = WalletTest.loggedIn();
        // Answers that must not credit anything: a cancelled payment with no data, a FAILURE
        // status, a SUCCESS with no reference, and a SUCCESS whose txnId is refused as invalid.
        String[][] unpaid = {{null, "You have cancelled the payment. Please try again."},
                {"Status=FAILURE&txnId=998877", "Transaction failed"},
                {"Status=SUCCESS&responseCode=00", "Payment reference not received. Please contact support."},
                {"Status=SUCCESS&txnId=123", "Invalid payment reference"}};
        for (String[] u : unpaid) {
            AddPoint add = payByUpi("150", u[0]);
            // Runs the main looper once so the toast posted after the answer is handled can be
            // read.
            AppTestSupport.waitFor(() -> true);
            assertEquals(String.valueOf(u[0]), u[1], ShadowToast.getTextOfLatestToast());
            assertEquals(null, next(add));
        }
        // The reference is txnId, else ApprovalRefNo, else txnRef; keys in any case, values URL-decoded.
        String id = "" + System.nanoTime();
        // Example: the first answer has all three references with mixed-case keys and TXNID wins,
        // giving "I"+id. The second has no txnId, so ApprovalRefNo "A%20"+id decodes to "A "+id.
        // The third has only txnRef, giving "R"+id.
        String[][] refs = {{"txnRef=R" + id + "&ApprovalRefNo=A" + id + "&TXNID=I" + id + "&Status=Success", "I" + id},
                {"status=success&txnRef=R" + id + "&ApprovalRefNo=A%20" + id, "A " + id}, {"Status=SUCCESS&txnRef=R" + id, "R" + id}};
        for (String[] r : refs) {
            AddPoint add = payByUpi("150", r[0]);
            // Waits for AddPoint to finish before looking for the deposit in the history.
            AppTestSupport.waitFor(add::isFinishing);
            assertTrue(r[1], depositedWithRef(app, r[1]));
        }
    }

    @Test
    public void paymentWebPageBridgeAndRedirect() {
        Application app = WalletTest.loggedIn();
        Intent intent = new Intent(app, WebViewActivityes.class).putExtra("amount", "700").putExtra("username", AppTestSupport.PHONE);
        WebViewActivityes page = Robolectric.buildActivity(WebViewActivityes.class, intent).setup().get();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webView));
        // The page loads add-money.php with the username and the amount taken from the intent
        // extras.
        assertTrue(web.getLastLoadedUrl().endsWith("/add-money.php?username=" + AppTestSupport.PHONE + "&amount=700"));
        ((WebViewBridge) web.getJavascriptInterface("AndroidInterface")).closeWebView();
        AppTestSupport.waitFor(() -> true);
        assertEquals(AddPoint.class.getName(), next(page).getComponent().getClassName());
        // A finished page whose path is redirect_page.php counts as success: the success toast
        // shows, Main_Screen starts and the page finishes.
        web.getWebViewClient().onPageFinished(null, "https://payments.example/app/project/api/redirect_page.php?status=ok");
        assertEquals("Money has been Added Successfully!", ShadowToast.getTextOfLatestToast());
        assertEquals(Main_Screen.class.getName(), next(page).getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
