/*
 * Runs the registration screen: it collects email, password, batch, name and department and sends
 * them to the registration API. The checks run in a fixed order, email, password, batch, name,
 * then department, and the first empty or unselected field stops the attempt with a toast. A reply
 * code of 0 opens MyDashboardActivity with the new user's id, department, batch and a session
 * flag, while a separate link opens LogInActivity. The progress dialog is shown at the start of
 * every tap and dismissed on every branch, including network failure.
 */
package com.prilelor.isuers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.prilelor.isuers.ModelClassSignupInfo.SignupInfo;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpActivity extends AppCompatActivity {
    private TextView go_for_login;
    private EditText registration_name;
    private EditText registration_email;
    private Spinner registration_department;
    private EditText registration_batch;
    private List<String> categories;
    private ImageView logo;
    private ProgressDialog progressDialog;
    private Button sign_up_btn;
    private EditText sign_pass;
    private String logo_url;
    /**
     * Always 1 in this class; it is passed to the dashboard under the "session" key.
     */
    private int session = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        logo = findViewById(R.id.logo_2);
        registration_email = findViewById(R.id.registration_email);
        sign_pass = findViewById(R.id.sign_pass);
        registration_batch = findViewById(R.id.registration_batch);
        registration_name = findViewById(R.id.registration_name);
        registration_department = findViewById(R.id.registration_department);
        sign_up_btn = findViewById(R.id.sign_up_btn);
        go_for_login = findViewById(R.id.go_for_login);
        // One ProgressDialog is reused for every attempt, so its message is set again on each tap.
        progressDialog = new ProgressDialog(this);


        go_for_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login screen opens without finishing this one, so going back returns to the
                // filled-in form.
                Intent i = new Intent(getApplicationContext(),LogInActivity.class);
                startActivity(i);
            }
        });

        // The prompt sits at position 0, and the check below compares its text rather than the
        // position, so changing this string means changing that check too.
        categories = new ArrayList<String>();
        categories.add("Please Select Your Department");
        categories.add("CSE");
        categories.add("Textile");
        categories.add("English");
        categories.add("BBA");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        registration_department.setAdapter(dataAdapter);


        sign_up_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog goes up before validation, which is why each failing branch below
                // must dismiss it; a branch that skipped this would leave it on screen.
                progressDialog.setMessage("Authenticating...");
                progressDialog.show();
                // Each text check needs only a length above zero, so whitespace-only input passes
                // and the email format is not checked.
                if(registration_email.getText().toString().length() > 0){
                    if(sign_pass.getText().toString().length() > 0){
                        if(registration_batch.getText().toString().length() > 0){
                            if(registration_name.getText().toString().length() > 0){
                                if(!registration_department.getSelectedItem().toString().equals("Please Select Your Department")) {
                                    // The argument order is email, password, batch, name,
                                    // department, and it must match the registration API method.
                                    RetrofitClient.getInstance().getApi().registration(registration_email.getText().toString(),sign_pass.getText().toString(),registration_batch.getText().toString(),registration_name.getText().toString(),registration_department.getSelectedItem().toString())
                                            .enqueue(new Callback<SignupInfo>() {
                                                @Override
                                                public void onResponse(Call<SignupInfo> call, Response<SignupInfo> response) {
                                                    // Reply code getE(): 0 means the account was
                                                    // created, 1 means the email is already registered,
                                                    // and any other value, or a reply without a body, shows
                                                    // a generic retry message.
                                                    if (response.body() != null && response.body().getE() == 0) {
                                                        progressDialog.dismiss();
                                                        SignupInfo signupInfo = response.body();
                                                        Toasty.success(getApplicationContext(), "Welcome Isuer!", Toast.LENGTH_LONG, true).show();
                                                        Intent intent = new Intent(getApplicationContext(), MyDashboardActivity.class);
                                                        // These extra keys, "secret_id", "dept", "batch" and
                                                        // "session", are what the dashboard receives; the id
                                                        // comes from the server reply, not from the form.
                                                        intent.putExtra("secret_id", signupInfo.getM().getId());
                                                        intent.putExtra("dept", signupInfo.getM().getDept());
                                                        intent.putExtra("batch", signupInfo.getM().getBatch());
                                                        intent.putExtra("session", session);
                                                        // This activity is not finished, so it stays in the
                                                        // back stack under the dashboard.
                                                        startActivity(intent);
                                                    } else if (response.body() != null && response.body().getE() == 1){
                                                        progressDialog.dismiss();
                                                        Toast.makeText(getApplicationContext(), "This email is already registered !", Toast.LENGTH_LONG).show();
                                                    }
                                                    else {
                                                        progressDialog.dismiss();
                                                        Toast.makeText(getApplicationContext(), "Try Again !", Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                                @Override
                                                public void onFailure(Call<SignupInfo> call, Throwable t) {
                                                    // A network failure closes the dialog without any
                                                    // message, and the form keeps its contents for
                                                    // another try.
                                                    progressDialog.dismiss();
                                                }
                                            });

                                }
                                else{
                                    progressDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "Please Select Your Department ! ", Toast.LENGTH_LONG).show();
                                }
                            }
                            else {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), "Enter Your Name ! ", Toast.LENGTH_LONG).show();
                            }
                        }
                        else {
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "Enter Your Batch ! ", Toast.LENGTH_LONG).show();
                        }
                    }
                    else {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Enter A Password ! ", Toast.LENGTH_LONG).show();
                    }
                }
                else{
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Email Missing ! ", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
