package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The AppCompat activity the app's screens extend.
 */
public class BaseActivity extends AppCompatActivity {
}
