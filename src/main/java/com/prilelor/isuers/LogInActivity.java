/*
 * Handles sign-in. On start it restores the remembered email from the LoginPrefs preferences and,
 * when the saveLogin flag is set, opens the dashboard straight away. The login button checks that
 * both fields are filled, sends them to the login API, and on a response whose e value is 0 opens
 * the dashboard with the returned id, department and batch plus a session value. After a
 * successful login the remember-me box decides whether the email and the saveLogin flag are kept
 * or cleared. A progress dialog covers each attempt and is dismissed on every exit path.
 */
package com.prilelor.isuers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.prilelor.isuers.ModelClassSignupInfo.SignupInfo;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogInActivity extends AppCompatActivity {

    private static final int REQUEST_CALL = 1;
    private EditText login_email, login_password;
    private Button login_btn, go_for_sign_up;
    private TextView forget_pass;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private ProgressDialog progressDialog;
    /**
     * Fixed at 1 and passed to the dashboard as the session extra.
     */
    private Integer session = 1;
    private CheckBox checkBox;
    private Boolean saveLogin;
    private ImageView pro_pic;

    Helper helper = new Helper(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);

        login_email = findViewById(R.id.login_email);
        login_password = findViewById(R.id.login_pass);
        login_btn = findViewById(R.id.login_btn);
        forget_pass = findViewById(R.id.forget_pass);
        go_for_sign_up = findViewById(R.id.go_for_sign_up);
        checkBox = findViewById(R.id.rememberme);

        progressDialog = new ProgressDialog(LogInActivity.this);

        sharedPreferences = getSharedPreferences("LoginPrefs", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // After any successful login this reads as empty, because that path either removes the
        // password or stores an empty string.
        String email = sharedPreferences.getString("email", "");
        String pass = sharedPreferences.getString("password", "");
        saveLogin = sharedPreferences.getBoolean("saveLogin", false);

        // The box starts checked whatever was saved, so remembering is the default.
        checkBox.setChecked(true);

        // The dashboard is started but onCreate continues, so the fields below are still filled
        // and the listeners are still set.
        if (saveLogin == true) {
            checkBox.setChecked(true);
            Intent intent = new Intent(getApplicationContext(), MyDashboardActivity.class);
            startActivity(intent);
        }
        login_email.setText(email);
        login_password.setText(pass);

        go_for_sign_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SignUpActivity.class);
                startActivity(intent);
            }
        });

        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shown before validation, so each validation branch below must dismiss it as
                // well.
                progressDialog.setMessage("Authenticating...");
                progressDialog.show();
                // This only shows a warning when offline; validation and the request still go
                // ahead.
                helper.checkInternetConnection();

                if (login_email.getText().toString().length() > 0) {
                    if (login_password.getText().toString().length() > 0) {

                        RetrofitClient.getInstance().getApi().login(
                                login_email.getText().toString(),
                                login_password.getText().toString()
                        ).enqueue(new Callback<SignupInfo>() {
                            @Override
                            public void onResponse(Call<SignupInfo> call, Response<SignupInfo> response) {
                                // A null body or a non-zero e value is treated as wrong
                                // credentials.
                                if (response.body() != null && response.body().getE() == 0) {

                                    progressDialog.dismiss();
                                    Toasty.success(getApplicationContext(), "Welcome Isuer!", Toast.LENGTH_LONG, true).show();
                                    Intent intent = new Intent(getApplicationContext(), MyDashboardActivity.class);
                                    intent.putExtra("secret_id", response.body().getM().getId());
                                    intent.putExtra("dept", response.body().getM().getDept());
                                    intent.putExtra("batch", response.body().getM().getBatch());
                                    intent.putExtra("session", session);
                                    startActivity(intent);

                                    // Saved after the dashboard is started, and commit writes
                                    // synchronously. The password is removed, so only the email
                                    // and the auto-login flag survive.
                                    if (checkBox.isChecked()) {
                                        editor.putString("email", login_email.getText().toString());
                                        editor.remove("password");
                                        editor.putBoolean("saveLogin", true);
                                        editor.commit();
                                    } else {
                                        editor.putString("email", "");
                                        editor.putString("password", "");
                                        editor.putBoolean("saveLogin", false);
                                        editor.commit();
                                    }
                                } else {
                                    progressDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "Incorrect Email or Password ! ", Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<SignupInfo> call, Throwable t) {
                                // A failure only closes the progress dialog; no message is shown.
                                progressDialog.dismiss();
                            }
                        });

                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Password Missing ! ", Toast.LENGTH_LONG).show();
                    }
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Email Missing ! ", Toast.LENGTH_LONG).show();
                }

            }
        });

    }
}
