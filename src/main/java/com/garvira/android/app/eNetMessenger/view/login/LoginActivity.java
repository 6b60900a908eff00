/*
 * Login screen that reads the typed username and password, sends button presses and the keyboard
 * action to a LoginPresenter, and carries out the presenter's callbacks through
 * LoginViewInterface. The presenter is built in onCreate before setupViews wires the listeners, so
 * every click reaches an existing presenter. setupViews must run before any callback, since it
 * assigns the views, the application object and the Crypto singleton. Through these callbacks the
 * presenter can encrypt the credentials with the Crypto key, store them in the default shared
 * preferences, sign on and replace this screen with MainActivity. Password visibility is a flag
 * kept here and toggled through the presenter.
 */
package com.garvira.android.app.eNetMessenger.view.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.garvira.android.app.eNetMessenger.R;
import com.garvira.android.app.eNetMessenger.model.encryption.Crypto;
import com.garvira.android.app.eNetMessenger.model.log.GDLog;
import com.garvira.android.app.eNetMessenger.presenter.login.LoginPresenter;
import com.garvira.android.app.eNetMessenger.view.activities.MainActivity;
import com.garvira.android.app.eNetMessenger.view.activities.eNetMessengerApp;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener,LoginViewInterface{
    Button btnLogin;
    
    ImageButton showPassword;
    
    /**
     * Starts false, matching the masked input; only setIsPasswordVisible changes it, and
     * hidePassword and showPassword leave it alone.
     */
    boolean isPasswordVisible=false;
    
    EditText usernameView,passwordView;
    LoginPresenter presenter;
    
    eNetMessengerApp m_pApp;
    
    Crypto m_pCrypto;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        presenter=new LoginPresenter(this);
       
        setupViews();
    }
    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public String getUsername() {
        // Surrounding whitespace is trimmed, so a username of only spaces comes back as an empty
        // string.
        return usernameView.getText().toString().trim();
    }

    @Override
    public void showUsernameError(int resId) {
        Toast.makeText(this,getString(resId),
                Toast.LENGTH_LONG).show();

    }

    @Override
    public String getPassword() {
        return passwordView.getText().toString().trim();
    }

    @Override
    public void showPasswordError(int resId) {
        Toast.makeText(this,getString(resId),
                Toast.LENGTH_LONG).show();
    }
    
    @Override
    public void showIncorrectUsernameAndPasswordError(int resId) {
        Toast.makeText(this,getString(resId),
                Toast.LENGTH_LONG).show();
    }

    @Override
    public String encryptUsername(String strUsername) {
        String strEncryptedUsername=null;
        try {
            // Encrypts with the key held by the Crypto singleton; encryptPassword below uses the
            // same key.
            strEncryptedUsername=m_pCrypto.encrypt(strUsername,m_pCrypto.getEncryptionKey());
        } catch (Exception e) {
            GDLog.getSingletonInstance().writeLine(GDLog.MESSAGE_TYPE_INFO,"LoginActivity - encryptUsername: Failed to encrypt username");
            strEncryptedUsername=strUsername;
        }
        return strEncryptedUsername;
    }

    @Override
    public String encryptPassword(String strPassword) {
        String strEncryptedPassword=null;
        try {
            strEncryptedPassword=m_pCrypto.encrypt(strPassword,m_pCrypto.getEncryptionKey());
        } catch (Exception e) {
            GDLog.getSingletonInstance().writeLine(GDLog.MESSAGE_TYPE_INFO,"LoginActivity - encryptPassword: Failed to encrypt password");
            strEncryptedPassword=strPassword;
        }
        return strEncryptedPassword;
    }

    @Override
    public void saveUsernameAndPassword(String strEncryptedUsername,String strEncryptedPassword) {
        SharedPreferences preferences;
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // All three values go into one editor, so the single commit below writes them together.
        SharedPreferences.Editor editSettings=preferences.edit();
        editSettings.putString("username",strEncryptedUsername);
        editSettings.putString("password",strEncryptedPassword);
        editSettings.putString("ServerAddress",
                "https://messaging.example:81"
        );
     
        // commit writes synchronously and returns false when the values could not be stored; the
        // screen carries on and only a toast reports it.
        if (!editSettings.commit()) {
            Toast.makeText(this, "Failed to save settings! (MSG: S01)", Toast.LENGTH_LONG).show();
         
        }    

       
        
    }

    @Override
    public void startMainActivity() {
        // Sign-on is started before MainActivity opens; CLEAR_TOP clears activities above an
        // existing MainActivity, and finish removes the login screen so Back does not return to
        // it.
        m_pApp.SignOn();

        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
        finish();


    }

    @Override
    public boolean hidePassword() {
        // Changing the input type can move the cursor, so its position is saved first and restored
        // afterwards; the return value is the visibility the field now has (false here, true in
        // showPassword).
        int cursorPosition  = passwordView.getSelectionStart();
        passwordView.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        showPassword.setImageResource(R.drawable.ic_visibility_black_24dp);  
        passwordView.setSelection(cursorPosition);
        return false;
    }

    @Override
    public boolean showPassword() {
        int cursorPosition  = passwordView.getSelectionStart();
        passwordView.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            showPassword.setImageResource(R.drawable.ic_visibility_off_black_24dp);
            passwordView.setSelection(passwordView.getText().length());
            passwordView.setSelection(cursorPosition );
        return true;
    }
   
    
    @Override
    public boolean getIsPasswordVisible() {
        return isPasswordVisible;
    }

    @Override
    public void setIsPasswordVisible(boolean isPasswordVisibleNew) {
        isPasswordVisible=isPasswordVisibleNew;
    }

    public void setupViews(){
        setContentView(R.layout.activity_login);

        m_pApp = (eNetMessengerApp)getApplication();
        m_pCrypto=Crypto.getSingletonInstance();
        
        usernameView=(EditText)findViewById(R.id.wseditUsername);
        passwordView = (EditText)findViewById(R.id.wseditPassword);
        btnLogin = (Button)findViewById(R.id.wsbtnLogin);
        btnLogin.setOnClickListener(this);
        showPassword=(ImageButton)findViewById(R.id.showPassword);
        showPassword.setOnClickListener(this);
        // Any editor action from the keyboard on the password field, not only Done, submits the
        // login; returning true consumes the event.
        passwordView.setOnEditorActionListener(new TextView.OnEditorActionListener(){

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event) {
                presenter.onLoginClicked();
                return true;
            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
  }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the two registered buttons; any other view is
        // ignored.
        if(view == showPassword){
            presenter.onShowPasswordClicked();
        } else if(view == btnLogin){
            presenter.onLoginClicked();
        }
    }
}
