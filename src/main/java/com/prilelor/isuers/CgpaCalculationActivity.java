/*
 * Builds a grade-point calculator screen. Each press of the add button appends a row holding a
 * course-name field, a credit field and a grade spinner, and the result button sums credit times
 * grade points over the rows. The credit fields and spinners are kept in two parallel lists,
 * filled together so that index i in each belongs to the same row. The result is shown only after
 * a basic-info request for the stored student id succeeds, because the dialog greets the student
 * by the name in that response. The dialog's buttons lead to the dashboard or open a fresh copy of
 * this screen.
 */
package com.prilelor.isuers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.prilelor.isuers.ModelClassBasicInfo.BasicInfo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CgpaCalculationActivity extends AppCompatActivity {

    LinearLayout linear_layout_cgpa;
    private Button cgpa_check_btn, result_check_btn;
    private EditText et1, et2;
    private Spinner grade_spinner;
    Helper helper = new Helper(this);
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Number of rows added so far. It is used for the course hint and to reveal the result button
     * once a second row exists.
     */
    private int count = 0;
    /**
     * Running sums, rebuilt from zero on every result press. total_credit is an int, so credits
     * are summed as whole numbers.
     */
    private double total_cgpa = 0;
    private int total_credit = 0;
    /**
     * Credit field of each row in the order added, paired by index with spinners.
     */
    private ArrayList<EditText> credit_fields = new ArrayList<EditText>();
    private ArrayList<Spinner> spinners = new ArrayList<Spinner>();
    /**
     * Replaced with a new list on every add press. Each spinner's adapter holds the list it was
     * built with.
     */
    private List<String> categories;
    /**
     * Student id read once from the local database when the screen is created, and sent with every
     * result request.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cgpa_calculation);

        linear_layout_cgpa = findViewById(R.id.linear_layout_cgpa);
        cgpa_check_btn = findViewById(R.id.cgpa_check_btn);
        result_check_btn = findViewById(R.id.result_check_btn);
        // Hidden until at least two rows exist; see the add-row handler.
        result_check_btn.setVisibility(View.INVISIBLE);


        //hide action bar shadow
        getSupportActionBar().setElevation(0);
        //hide action bar title
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        id = helper.getSecretId();

        cgpa_check_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Incremented first, so the first row is hinted "course 1" and count equals the
                // number of rows from here on.
                count++;

                // Shown from the second row on, so the first press adds one row and keeps the
                // button hidden.
                if (count > 1) {
                    result_check_btn.setVisibility(View.VISIBLE);
                }

                LinearLayout row = new LinearLayout(getApplicationContext());
                row.setPadding(5, 5, 5, 5);
                row.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                row.setOrientation(LinearLayout.HORIZONTAL);

                // One params object is shared by all three views of the row, so each takes weight
                // 0.3 and they get equal widths.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.3f);
                params.setMargins(5, 0, 5, 0);

                // et1, et2 and grade_spinner only hold the latest row. Earlier rows stay reachable
                // through credit_fields and spinners.
                et1 = new EditText(getApplicationContext());
                et1.setGravity(Gravity.CENTER);
                et1.setLayoutParams(params);

                et2 = new EditText(getApplicationContext());
                et2.setGravity(Gravity.CENTER);
                // The numeric input type matches the Integer.parseInt applied to this text on the
                // result press.
                et2.setInputType(InputType.TYPE_CLASS_NUMBER);
                et2.setLayoutParams(params);

                grade_spinner = new Spinner(getApplicationContext());
                grade_spinner.setGravity(Gravity.CENTER);
                grade_spinner.setLayoutParams(params);

                // Index 0 is a placeholder and is selected by default. The grade point of every
                // other entry is written in its label and repeated as a factor in the result loop,
                // so changing a label means changing the matching comparison there too.
                categories = new ArrayList<String>();
                categories.add("Grade");
                categories.add("A+ (4.00)");
                categories.add("A (3.75)");
                categories.add("A- (3.50)");
                categories.add("B+ (3.25)");
                categories.add("B (3.00)");
                categories.add("B- (2.75)");
                categories.add("C+ (2.50)");
                categories.add("C (2.25)");
                categories.add("D (2.00)");
                categories.add("F (0.00)");

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, categories);

                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                grade_spinner.setAdapter(dataAdapter);

                //set background
                et1.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.rounded_edittext1));
                et2.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.rounded_edittext1));
                grade_spinner.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_spinner));

                //inner text
                et1.setHint("course " + count);
                et2.setHint("credit");

                //set dynamic view
                row.addView(et1);
                row.addView(et2);
                row.addView(grade_spinner);
                linear_layout_cgpa.addView(row);

                // Added to both lists together, which keeps the index pairing the result loop
                // depends on. The course-name field is not stored, so it never enters the
                // calculation.
                credit_fields.add(et2);
                spinners.add(grade_spinner);

            }
        });

        result_check_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The grade sum is computed inside onResponse, so nothing is shown until the
                // basic-info call for id returns successfully. onFailure does nothing.
                RetrofitClient.getInstance().getApi().basic_info(
                        id
                ).enqueue(new Callback<BasicInfo>() {
                    @Override
                    public void onResponse(Call<BasicInfo> call, Response<BasicInfo> response) {
                        if (response.isSuccessful()) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(CgpaCalculationActivity.this, R.style.AppTheme));
                            // Not cancelable, so the dialog closes only through its two buttons.
                            builder.setCancelable(false);
                            View view = getLayoutInflater().inflate(R.layout.show_cgpa, null);
                            builder.setView(view);

                            TextView name, total_cgpa_point, total_credit_view, final_cgpa;
                            Button cancel_btn, calculate_again;

                            name = view.findViewById(R.id.name);
                            total_cgpa_point = view.findViewById(R.id.total_point);
                            total_credit_view = view.findViewById(R.id.total_credit);
                            final_cgpa = view.findViewById(R.id.final_cgpa);
                            cancel_btn = view.findViewById(R.id.cancel_btn);
                            calculate_again = view.findViewById(R.id.calculate_again);

                            // Reset before summing so that repeated presses recompute from the
                            // current rows instead of adding to the last result.
                            total_credit = 0;
                            total_cgpa = 0;
                            for (int i = 0; i < credit_fields.size(); i++) {
                                EditText et = credit_fields.get(i);
                                Spinner spinner = spinners.get(i);
                                // Rows with an empty credit field are skipped entirely and add
                                // neither credit nor points.
                                if (et.getText().toString().length() == 0) continue;
                                total_credit += Integer.parseInt(et.getText().toString());
                                // The comparison is by reference. It matches because the selected
                                // item is the same interned string literal that was added to
                                // categories. A row left at the Grade placeholder matches no
                                // branch, so its credit is counted with zero points, the same
                                // effect as F.
                                if (spinner.getSelectedItem() == "A+ (4.00)") {
                                    total_cgpa += (Integer.parseInt(et.getText().toString()) * 4.00);
                                } else if (spinner.getSelectedItem() == "A (3.75)") {
                                    total_cgpa += (Integer.parseInt(et.getText().toString()) * 3.75);
                                } else if (spinner.getSelectedItem() == "A- (3.50)") {
                                    total_cgpa += (Integer.parseInt(et.getText().toString()) * 3.50);
                                } else if (spinner.getSelectedItem() == "B+ (3.25)") {
                                    total_cgpa += (Integer.parseInt(et.getText().toString()) * 3.25);
                                } else if (spinner.getSelectedItem() == "B (3.00)") {
                                    total_cgpa += (Integer.parseInt(et.getText().toString()) * 3.00);
                                } else if (spinner.getSelectedItem() == "B- (2.75)") {
                                    total_cgpa += (Integer.parseInt(et.getText().toString()) * 2.75);
                                } else if (spinner.getSelectedItem() == "C+ (2.50)") {
                                    total_cgpa += (Integer.parseInt(et.getText().toString()) * 2.50);
                                } else if (spinner.getSelectedItem() == "C (2.25)") {
                                    total_cgpa += (Integer.parseInt(et.getText().toString()) * 2.25);
                                } else if (spinner.getSelectedItem() == "D (2.00)") {
                                    total_cgpa += (Integer.parseInt(et.getText().toString()) * 2.00);
                                } else if (spinner.getSelectedItem() == "F (0.00)") {
                                    total_cgpa += (0.00);
                                }
                            }

                            name.setText("Hey, " + response.body().getM().getName() + " Here's yours CGPA");
                            total_credit_view.setText("Total Credit    " + total_credit);
                            total_cgpa_point.setText("Total Points    : " + Double.toString(total_cgpa));
                            // Example: 3 credits at A (3.75) and 2 credits at B (3.00) give 11.25
                            // + 6.00 = 17.25 points over 5 credits, printed as 3.45. With no
                            // filled credit field both totals are 0, and the double division
                            // prints NaN.
                            final_cgpa.setText("Final CGPA      " + Double.toString(total_cgpa / total_credit));

                            final AlertDialog dialog = builder.create();
                            dialog.show();

                            // The listeners are attached after show(). Both buttons dismiss the
                            // dialog and then start an activity.
                            cancel_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(getApplicationContext(), MyDashboardActivity.class);
                                    startActivity(intent);
                                }
                            });

                            calculate_again.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // Starts a new instance of this screen, whose row lists begin
                                    // empty.
                                    Intent intent = new Intent(getApplicationContext(), CgpaCalculationActivity.class);
                                    startActivity(intent);
                                }
                            });

                        }
                    }

                    @Override
                    public void onFailure(Call<BasicInfo> call, Throwable t) {

                    }
                });

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow enabled in onCreate, acts as Back.
        onBackPressed();
        return true;
    }
}
