/*
 * Runs the sign-in screen, which has an email field and a password field. The values are checked
 * on the device and then sent through a LoginTask. The action-bar login item and the keyboard's
 * done action on the password field both submit through attemptLogin. The loginTask field is
 * shared with LoginTask, which clears it when a result arrives, so only one request runs at a
 * time. A separate button opens the password-reset screen.
 */
package com.cyvitia.controllers.access.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.cyvitia.components.PasswordEditText;
import com.cyvitia.controllers.access.resetpassword.ResetPassword;
import com.cyvitia.controllers.global.BaseProgressActivity;
import com.cyvitia.managers.Validator;
import com.cyvitia.models.mapping.postobjects.LoginPost;
import com.cyvitia.resources.IdResources;
import com.cyvitia.resources.LayoutResources;
import com.cyvitia.resources.ResourceIds;
import com.cyvitia.resources.StringIds;

public class LoginActivity extends BaseProgressActivity implements View.OnClickListener {
	
	/**
	 * Non-null while a request is pending. It is package-private so LoginTask in the same package
	 * can clear it in onResult; onDestroy also cancels and clears it.
	 */
	LoginTask loginTask;
	
    /*
     * Layout Components
     */
    private EditText emailField;
    private PasswordEditText passwordField;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);
    	MenuInflater inflater = getSupportMenuInflater();
    	inflater.inflate(IdResources.login, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	boolean handled = false;
    	// Only the login item submits the form; other items go to the superclass so standard
    	// actions keep working.
    	if(item.getItemId() == ResourceIds.menu_login) {
    		attemptLogin();
    		handled = true;
    	} else {
    		handled = super.onOptionsItemSelected(item);
    	}
    	return handled;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_cyvitia_login);
        
        // Find the forgot-password button and set its listener
        Button btn = (Button) findViewById(ResourceIds.com_cyvitia_cyvitia_login_forgot_your_password_button);
        btn.setOnClickListener(this);
        
        emailField = (EditText)findViewById(ResourceIds.com_cyvitia_login_email);
        passwordField = (PasswordEditText)findViewById(ResourceIds.com_cyvitia_login_password);
        // The done key submits the form; other editor actions return false so the default handling
        // still applies.
        passwordField.setOnEditorActionListener(
        		new TextView.OnEditorActionListener() {
        			@Override
        			public boolean onEditorAction(
        					TextView v, int actionId, 
        					KeyEvent event) {
        				boolean handled = false;
        				if (actionId == EditorInfo.IME_ACTION_DONE) {
        					attemptLogin();
        					handled = true;
        				}
        				return handled;
        			}
        		});
    }

	@Override
	public void onClick(View v) {
		// This listener is set only on the forgot-password button, so any other id does nothing.
		if(v.getId() == ResourceIds.com_cyvitia_cyvitia_login_forgot_your_password_button) {
			startActivity(new Intent(this, ResetPassword.class));
		}
	}


	
	/** 
	 * Attempts to sign in. If there are form errors 
	 * (invalid email, missing fields, etc.), the 
	 * errors are presented and no actual login attempt 
	 * is made.
	 */
	final void attemptLogin() {
		// Email is checked first, so if both fields are bad only the invalid-email toast appears.
		// The password check rejects only an empty string, so any non-empty value is sent.
		if(!Validator.isValidEmail(emailField.getText().toString())) {
    		Toast toast = Toast.makeText(getApplicationContext(),
    				getResources().getString(
    						StringIds.com_cyvitia_invalid_email), 
    				Toast.LENGTH_LONG);
    		toast.show();
		} else if(passwordField.getText().toString().isEmpty()) {    			
    		Toast toast = Toast.makeText(getApplicationContext(),
    				getResources().getString(
    						StringIds.com_cyvitia_invalid_password), 
    				Toast.LENGTH_LONG);
    		toast.show();
    	} else {
	    	// Get email and password values
	        String email = emailField.getText().toString();
	        String password = passwordField.getText().toString();
	        
	        // A repeat submit while a request is pending is ignored without any message.
	        if (loginTask == null) {
	    	
				LoginPost loginRequestPayload = new LoginPost();
				
				loginRequestPayload.email = email;
				loginRequestPayload.password = password;
				
				loginTask = new LoginTask(this);
				loginTask.execute(loginRequestPayload);
	        
	        }
    	}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(loginTask != null) {
			// Cancels with false as the argument and drops the reference so the activity no longer
			// tracks the request.
			loginTask.cancel(false);
			loginTask = null;
		}
	}	
	
}
