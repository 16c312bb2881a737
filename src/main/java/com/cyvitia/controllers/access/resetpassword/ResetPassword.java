/*
 * Lets a user request a password-reset email. The action-bar reset item checks the address on the
 * device. It then runs an EmailSubmitTask with the email and the client app id. The task reports
 * through a RequestLifecycleListener, whose callbacks each post their UI work with runOnUiThread.
 * onStart shows a success toast and closes the screen after a delay. Client and server errors show
 * text from AppHelpers.errorText, and onFinish shows the please-connect message. Google Analytics
 * is notified when the activity starts and stops.
 */
package com.cyvitia.controllers.access.resetpassword;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;
import com.cyvitia.AppHelpers;
import com.cyvitia.callbacks.RequestLifecycleListener;
import com.cyvitia.managers.Validator;
import com.cyvitia.resources.IdResources;
import com.cyvitia.resources.LayoutResources;
import com.cyvitia.resources.ResourceIds;
import com.cyvitia.resources.StringIds;
import com.cyvitia.services.EmailSubmitTask;

import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

public class ResetPassword extends SherlockActivity {
	
	private EditText emailField;
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);
    	MenuInflater inflater = getSupportMenuInflater();
    	inflater.inflate(IdResources.reset_password, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        int itemId = item.getItemId();
        if(itemId == ResourceIds.menu_reset_password) {
        	//verification of email
        	if(!Validator.isValidEmail(emailField.getText().toString())) {
        		Toast toast = Toast.makeText(getApplicationContext(),
        				getResources().getString(StringIds.com_cyvitia_invalid_email), 
        				Toast.LENGTH_LONG);
        		toast.show();

        	} else {
        		// Create and execute email submission task
        		String email = emailField.getText().toString();
        		// The client id is read from a string resource and passed after the email, in that
        		// argument order.
        		String client_id = this.getString(StringIds.client_app_id);
        		
        		new EmailSubmitTask(new RequestLifecycleListener() {

        			@Override
        			public void onStart() {
        				
        				// Toasts and navigation run on the UI thread whichever thread calls the
        				// listener.
        				runOnUiThread(new Runnable() {

        					@Override
        					public void run() {
        						// Display success message
        						Toast.makeText(ResetPassword.this, StringIds.com_cyvitia_reset_password_success, Toast.LENGTH_SHORT).show();
        						// The Handler is created inside the UI-thread runnable, so it uses
        						// the main looper. The 2500 ms delay leaves the short toast
        						// visible before onBackPressed closes the screen.
        						new Handler().postDelayed(new Runnable()
        						{
        							@Override
        							public void run()
        							{
        								try
        								{
        									ResetPassword.this.onBackPressed();
        								}
        								catch (NullPointerException e){}
        							}
        						}, 2500);
        					}

        				});

        			}

        			@Override
        			public void onClientError(final HttpClientErrorException e) {

        				runOnUiThread(new Runnable() {

        					@Override
        					public void run() {
        						// Handle error
        						String text = AppHelpers.errorText(e);
        						
        						Toast.makeText(ResetPassword.this, text, Toast.LENGTH_SHORT).show();                        
        					}
        				});

        			}

        			@Override
        			public void onServerError(final HttpServerErrorException e) {

        				runOnUiThread(new Runnable() {

        					@Override
        					public void run() {
        						String text = AppHelpers.errorText(e);
        						
        						Toast.makeText(ResetPassword.this, text, Toast.LENGTH_SHORT).show(); 
        					}
        				});

        			}

        			@Override
        			public void onFinish() {

        				runOnUiThread(new Runnable() {

        					@Override
        					public void run() {
        						Toast.makeText(ResetPassword.this, StringIds.please_connect, Toast.LENGTH_SHORT).show();
        					}

        				});

        			}

        		}).execute(email, client_id);

        	}
        	handled = true;
        } else if(itemId == android.R.id.home) {
        	onBackPressed();
        	handled = true;
    	} else {
        	handled = super.onOptionsItemSelected(item);
        }
        return handled;
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_password_reset);
        emailField = (EditText)findViewById(ResourceIds.com_cyvitia_cyvitia_reset_email);
        ActionBar actionbar = getSupportActionBar();
        // The up button is set only when an action bar exists; without one the home item never
        // arrives.
        if(actionbar != null) {
        	actionbar.setHomeButtonEnabled(true);
        	actionbar.setDisplayHomeAsUpEnabled(true);
        }
    }

	@Override
	public void onStart() {
		super.onStart();
		
		// Notifies Google Analytics on Activity Start
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		
		// Notifies Google Analytics on Activity Stop
		EasyTracker.getInstance().activityStop(this);
	}
	
}
