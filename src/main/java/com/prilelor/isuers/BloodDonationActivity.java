/*
 * Lets a user either sign up as a blood donor or browse donors by blood group. onCreate binds the
 * views and hides all four panels. It then asks basic_info for the user's record, keyed by
 * helper's secret id, and attaches the search and donate card listeners only once that reply
 * arrives. The search card reveals eight group buttons, and each one sends its label to
 * getAllDobar, which fills the donor list. The donate card shows a form that posts
 * blood_donor_registration, unless the fetched record already marks the user as a donor.
 */
package com.prilelor.isuers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilelor.isuers.ModelClassAllBloodDonorInfo.AllBloodDonorInfo;
import com.prilelor.isuers.ModelClassAllBloodDonorInfo.M;
import com.prilelor.isuers.ModelClassBasicInfo.BasicInfo;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BloodDonationActivity extends AppCompatActivity {
    /**
     * The four panels are blood_groups, linear_layout_blood_donate, donar_layout and
     * no_donor_found. Each handler sets every panel it touches to a fixed state rather than
     * toggling it, so a repeated tap leaves the screen the same.
     */
    private CardView donate_blood, search_blood;
    LinearLayout blood_groups,donar_layout;
    LinearLayout linear_layout_blood_donate;
    private EditText donate_location, donate_phone_no;
    private Button blood_donate_btn;
    private Spinner blood_group;
    private List<String> categories;
    /**
     * Set only by a get_all_donar reply whose body has a non-empty donor list. It is handed to a
     * fresh adapter after every reply, including empty ones.
     */
    private List<M> all_donors;
    /**
     * Replaced with a new AdapterClassGetBloodDonor on each donor reply, not updated in place.
     */
    private RecyclerView.Adapter adapter;
    private RecyclerView all_donor_recycle;
    /**
     * Built at field initialisation with this activity. Its getSecretId value identifies the user
     * to both basic_info and blood_donor_registration.
     */
    Helper helper=new Helper(this);
    private Button a_positive,a_negative,b_positive,b_negative,ab_positive,ab_negative,o_positive,o_negative;
    private SharedPreferences sharedPreferences;
    private TextView student_name, student_dept, student_batch,no_donor_found;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle toggle;
    private ImageView student_dp;
    private SharedPreferences.Editor editor;
    private String dept;
    private String photo_url;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_donation);
        // One dialog is shared by all eight group buttons. Only the getAllDobar callbacks dismiss
        // it.
        progressDialog=new ProgressDialog(this);
        donate_blood = findViewById(R.id.donate_blood);
        search_blood = findViewById(R.id.search_blood);
        blood_groups = findViewById(R.id.blood_groups);

        donate_location = findViewById(R.id.donate_location);
        donate_phone_no = findViewById(R.id.phone_no);
        blood_group = findViewById(R.id.blood_group);
        blood_donate_btn = findViewById(R.id.blood_donate_btn);
        linear_layout_blood_donate= findViewById(R.id.linear_layout1);
        all_donor_recycle= findViewById(R.id.all_donor_recycle);
        donar_layout= findViewById(R.id.donar_layout);
        no_donor_found= findViewById(R.id.no_donor_found);

        a_positive= findViewById(R.id.a_positive);
        a_negative= findViewById(R.id.a_negative);
        b_positive= findViewById(R.id.b_positive);
        b_negative= findViewById(R.id.b_negative);
        ab_positive= findViewById(R.id.ab_positive);
        ab_negative= findViewById(R.id.ab_negative);
        o_positive= findViewById(R.id.o_positive);
        o_negative= findViewById(R.id.o_negative);

        all_donor_recycle.setHasFixedSize(true);
        // The donor list scrolls vertically, one row per donor.
        all_donor_recycle.setLayoutManager(new LinearLayoutManager(this));

        getSupportActionBar().setElevation(0);

    setTitle("");
    // The up arrow is handled by onOptionsItemSelected, which treats it as Back.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // setStatusBarColor exists only from API 21, hence the version check. The flag is required for
    // the window to paint the status bar colour at all.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.RED);
    }
    getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FF0000")));

    // At first only the two cards are visible, and every panel stays hidden until a card listener
    // runs.
    blood_groups.setVisibility(View.GONE);
    linear_layout_blood_donate.setVisibility(View.GONE);
    donar_layout.setVisibility(View.GONE);
    no_donor_found.setVisibility(View.GONE);

        Call<BasicInfo> call = RetrofitClient
                .getInstance()
                .getApi().basic_info(helper.getSecretId());

        call.enqueue(new Callback<BasicInfo>() {
            @Override
            public void onResponse(Call<BasicInfo> call, final Response<BasicInfo> response) {
                // The search and donate cards get their click listeners only after basic_info
                // returns with E equal to 0. Until that reply arrives, and whenever it reports
                // otherwise or has no body, tapping either card does nothing.
                if (response.body() != null && response.body().getE() == 0) {
                    try{
                        search_blood.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                blood_groups.setVisibility(View.VISIBLE);
                                linear_layout_blood_donate.setVisibility(View.GONE);
                                donar_layout.setVisibility(View.GONE);
                                no_donor_found.setVisibility(View.GONE);

                            }
                        });
                        donate_blood.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This reads the donor flag from the basic_info reply captured
                                // when the listener was attached. Tapping again never refetches
                                // it.
                                if (response.body().getM().getBloodDonate() == true) {
                                    linear_layout_blood_donate.setVisibility(View.GONE);
                                    blood_groups.setVisibility(View.GONE);
                                    donar_layout.setVisibility(View.GONE);
                                    no_donor_found.setVisibility(View.GONE);
                                    // The already-donor branch hides every panel and shows only
                                    // this toast.
                                    Toasty.success(getApplicationContext(), "You are already a donar !", Toast.LENGTH_LONG, true).show();
                                } else {
                                    blood_groups.setVisibility(View.GONE);
                                    linear_layout_blood_donate.setVisibility(View.VISIBLE);
                                    donar_layout.setVisibility(View.GONE);
                                    no_donor_found.setVisibility(View.GONE);

                                }
                            }
                        });
                    }catch (NullPointerException e) {
                        }
                }
            }

            // On a network failure no listener is attached, so both cards stay inert for the life
            // of this screen.
            @Override
            public void onFailure(Call<BasicInfo> call, Throwable t) {

            }
        });

        // Entry 0 is a prompt, not a group. Its exact text is compared in the register handler to
        // detect "nothing chosen", so the two strings must change together. The other eight labels
        // are sent verbatim to the server.
        categories=new ArrayList<String>();
        categories.add("Please Select Your Blood Group");
        categories.add("A+");
        categories.add("A-");
        categories.add("B+");
        categories.add("B-");
        categories.add("AB+");
        categories.add("AB-");
        categories.add("O+");
        categories.add("O-");
        // This local adapter shadows the RecyclerView adapter field and serves only the spinner.
        ArrayAdapter<String> adapter=new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,categories);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        blood_group.setAdapter(adapter);

        blood_donate_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: location, then phone, then group. The first failing check
                // shows its toast and nothing is sent. For example, a 10-character phone with a
                // filled location gives the phone toast. The length test counts any characters,
                // spaces included, not only digits.
                if (donate_location.getText().toString().length() > 0) {
                    if (donate_phone_no.getText().toString().length() == 11) {


                        if (!blood_group.getSelectedItem().toString().equals("Please Select Your Blood Group")) {
                            // The arguments are passed in this order: secret id, group label,
                            // phone, location.
                            Call<ResponseBody> call = RetrofitClient
                                    .getInstance()
                                    .getApi().blood_donor_registration(helper.getSecretId() ,blood_group.getSelectedItem().toString(),donate_phone_no.getText().toString(),donate_location.getText().toString());
                            call.enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    // A non-2xx status shows nothing and leaves the form filled,
                                    // so the user can tap again.
                                    if (response.isSuccessful()) {
                                        Toasty.success(getApplicationContext(), "Congratulations! help people, save life.", Toast.LENGTH_LONG, true).show();
                                        // This starts a new BloodDonationActivity, so onCreate
                                        // runs again and basic_info is fetched anew. After that,
                                        // the donate card sees the updated donor flag. This
                                        // screen finishes, so Back does not return to its
                                        // outdated flag.
                                        Intent intent=new Intent(getApplicationContext(),BloodDonationActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {


                                }
                            });

                        }else{
                            Toast.makeText(getApplicationContext(), "Please Select Your Blood Group ! ", Toast.LENGTH_LONG).show();
                        }

                    }else{
                        Toast.makeText(getApplicationContext(), "Phone No should be 11 disit ! ", Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(getApplicationContext(), "Location Missing ! ", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Each of the eight buttons sends its own label. The request is enqueued before the dialog
        // is shown. Retrofit on Android delivers the callback on the main thread only after
        // onClick returns, so dismiss cannot run before show.
        a_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAllDobar("A+");
                progressDialog.setMessage("Processing...");
                progressDialog.show();
            }
        });
        a_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAllDobar("A-");
                progressDialog.setMessage("Processing...");
                progressDialog.show();
            }
        });
        b_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAllDobar("B+");
                progressDialog.setMessage("Processing...");
                progressDialog.show();
            }
        });
        b_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAllDobar("B-");
                progressDialog.setMessage("Processing...");
                progressDialog.show();
            }
        });
        ab_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAllDobar("AB+");
                progressDialog.setMessage("Processing...");
                progressDialog.show();
            }
        });
        ab_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAllDobar("AB-");
                progressDialog.setMessage("Processing...");
                progressDialog.show();
            }
        });
        o_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAllDobar("O+");
                progressDialog.setMessage("Processing...");
                progressDialog.show();
            }
        });
        o_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAllDobar("O-");
                progressDialog.setMessage("Processing...");
                progressDialog.show();
            }
        });


    }

    /**
     * Sends the group label, for example "O-", to get_all_donar. Each reply decides whether
     * donar_layout or no_donor_found is visible and then rebinds the RecyclerView. blood_groups is
     * left visible, so the user can pick another group straight away.
     */
    public void getAllDobar(String group) {

        Call<AllBloodDonorInfo> call = RetrofitClient
                .getInstance()
                .getApi().get_all_donar(group);
        call.enqueue(new Callback<AllBloodDonorInfo>() {
            @Override
            public void onResponse(Call<AllBloodDonorInfo> call, Response<AllBloodDonorInfo> response) {
                // An empty donor list shows the "no donor" text and hides the list panel. A
                // non-empty list does the reverse. A reply without a body ends in the "failed" toast.
                if(response.body() != null && response.body().getM().size()<1){
                    progressDialog.dismiss();
                    no_donor_found.setVisibility(View.VISIBLE);
                    donar_layout.setVisibility(View.GONE);
                }else{

                    // This branch covers both a non-empty list and a missing body. In the
                    // missing-body case, calling getM throws, and the catch shows the toast.
                    try{
                        progressDialog.dismiss();
                        // Example: a reply with three donors stores those three, shows the list
                        // panel and hides the "no donor" text.
                        all_donors=response.body().getM();
                        donar_layout.setVisibility(View.VISIBLE);
                        no_donor_found.setVisibility(View.GONE);

                    }catch (NullPointerException e){
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),"failed",Toast.LENGTH_LONG).show();
                    }
                }
                // This runs after either branch. After an empty or failed reply, the new adapter
                // wraps the previous all_donors, or null if there was none, while donar_layout
                // stays hidden.
                adapter= new AdapterClassGetBloodDonor(all_donors,getApplicationContext());
                all_donor_recycle.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<AllBloodDonorInfo> call, Throwable t) {
                // A network failure only closes the dialog and leaves the panels as they were,
                // with no message to the user.
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        onBackPressed();
        return true;
    }
}
