/*
 * Displays blood donor entries of type M in a RecyclerView, one row per entry. onCreateViewHolder
 * inflates the row layout, and BloodDonnorHolder finds its four text views and its photo view
 * once. onBindViewHolder writes labelled text for the entry at a position and loads its photo with
 * Picasso. A null list shows no rows.
 */
package com.prilelor.isuers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prilelor.isuers.ModelClassAllBloodDonorInfo.M;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterClassGetBloodDonor extends RecyclerView.Adapter<AdapterClassGetBloodDonor.BloodDonnorHolder> {

    /**
     * Kept by reference as passed in; getItemCount counts a null list as zero rows.
     */
    private List<M> all_donor;
    Context donor_context;

    public AdapterClassGetBloodDonor(List<M> all_donor, Context context) {
        this.all_donor = all_donor;
        donor_context = context;
    }

    @NonNull
    @Override
    public BloodDonnorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item_all_blood_donar, parent, false);
        return new BloodDonnorHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BloodDonnorHolder holder, final int position) {

        // Labels are built by string concatenation, so a null value shows as "Name: null". Each
        // try only catches a NullPointerException, for example from a null entry or a view the
        // layout lacks.
        try {
            holder.donor_name.setText("Name: "+all_donor.get(position).getName());
        }catch (NullPointerException e){}
        try {
            holder.donor_dept.setText("Dept: "+all_donor.get(position).getDepartment());
        }catch (NullPointerException e){}
        try {
            holder.donor_location.setText("Area: "+all_donor.get(position).getLocation());
        }catch (NullPointerException e){}
        try {
            // A group of A+ is shown as "Blood Group: A+".
            holder.donor_blood_group.setText("Blood Group: "+all_donor.get(position).getBloodGroup());
        }catch (NullPointerException e){}
        try {
            // The photo is requested only when the entry has a photo value. Otherwise a recycled
            // row drops the previous donor's photo.
            if(all_donor.get(position).getPhoto() != null){
                // Picasso.get() returns the shared Picasso instance, and load fetches the photo
                // value asynchronously into the row's image view.
                Picasso.get().load(all_donor.get(position).getPhoto()).into(holder.donor_photo);
            }else{
                holder.donor_photo.setImageDrawable(null);
            }
        }catch (NullPointerException e){}

    }

    @Override
    public int getItemCount() {
        return all_donor == null ? 0 : all_donor.size();
    }

    /**
     * Finds the row's views once per holder; the location view is looked up by the id
     * donor_locatopn.
     */
    public class BloodDonnorHolder extends RecyclerView.ViewHolder{
        TextView donor_name, donor_dept, donor_location, donor_blood_group;
        ImageView donor_photo;
        public BloodDonnorHolder(@NonNull View itemView) {
            super(itemView);
            donor_photo = itemView.findViewById(R.id.donor_photo);
            donor_name = itemView.findViewById(R.id.donor_name);
            donor_dept = itemView.findViewById(R.id.donor_dept);
            donor_location = itemView.findViewById(R.id.donor_locatopn);
            donor_blood_group = itemView.findViewById(R.id.donor_group);
        }
    }
}
