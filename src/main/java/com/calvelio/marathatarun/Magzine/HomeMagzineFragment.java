/*
 * Builds the weekly tab from HomeFragment's static lists. Each imageFlipList entry becomes a
 * stretched ImageView in an auto-flipping banner. Two horizontal RecyclerViews share the
 * CoverAdapter class, switched by a sample flag, to show magazine and sample covers. The lists are
 * read at creation and again at bind time, so they must be filled before this tab is shown. A
 * cover tap goes through openCover, which picks the viewer fragment and replaces the main
 * container.
 */
package com.calvelio.marathatarun.Magzine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.calvelio.marathatarun.Home.HomeFragment;
import com.calvelio.marathatarun.Home.Magzine_list;
import com.calvelio.marathatarun.Network.URLClass;
import com.calvelio.marathatarun.R;
import com.calvelio.marathatarun.SessionManager;
import com.squareup.picasso.Picasso;

/**
 * The weekly tab: the home banners, the magazine covers and the sample covers that HomeFragment
 * loaded into its static lists.
 */
public class HomeMagzineFragment extends Fragment {

    /**
     * Read in openCover to decide whether a full magazine may open.
     */
    private SessionManager sessionManager;

    public HomeMagzineFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_magzine, container, false);
        sessionManager = new SessionManager(getContext());

        ViewFlipper bannerFlipper = (ViewFlipper) view.findViewById(R.id.banner_flipper_home_magzine_frag);
        // Banners are added once per view creation; an empty list leaves the flipper with no child
        // views.
        for (ViewFlipperClass banner : HomeFragment.imageFlipList) {
            ImageView bannerImage = new ImageView(getContext());
            bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
            Picasso.get().load(URLClass.getmInstance().getHomeBannerPath + banner.getImageName()).into(bannerImage);
            bannerFlipper.addView(bannerImage);
        }
        // Flipping starts at once and runs at the ViewFlipper's default interval.
        bannerFlipper.startFlipping();

        RecyclerView magzineRecycler = (RecyclerView) view.findViewById(R.id.magzine_list_home_magzine_frag);
        magzineRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The flag chooses the list: false reads magzineList, true reads sampleMagzineList.
        magzineRecycler.setAdapter(new CoverAdapter(false));
        RecyclerView sampleRecycler = (RecyclerView) view.findViewById(R.id.sample_list_home_magzine_frag);
        sampleRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        sampleRecycler.setAdapter(new CoverAdapter(true));
        return view;
    }

    /**
     * A magazine opens for a subscriber only; a sample opens for everyone.
     */
    private void openCover(boolean sample, int position) {
        Fragment fragment;
        Bundle bundle = new Bundle();
        if (sample) {
            fragment = new SampleMagzineViewFragment();
            // A sample viewer receives only the sample's Magzine_No, under "samID".
            bundle.putString("samID", HomeFragment.sampleMagzineList.get(position).getMagzine_No());
        } else if (sessionManager.getKeySubscriebed().equals("Yes")) {
            Magzine_list ml = HomeFragment.magzineList.get(position);
            fragment = new WeeklyPaperViewFragment();
            // The magazine viewer needs both the id ("magID") and the number ("magNo").
            bundle.putString("magID", ml.getMagzine_Id());
            bundle.putString("magNo", ml.getM_Number());
        } else {
            Toast.makeText(getContext(), "Please Subscribe", Toast.LENGTH_SHORT).show();
            // Returning here skips the transaction, so the tab stays as it is.
            return;
        }
        fragment.setArguments(bundle);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.main_fragment, fragment);
        // Being on the back stack, Back returns from the viewer to this tab.
        ft.addToBackStack(null);
        ft.commit();
    }

    private class CoverAdapter extends RecyclerView.Adapter<CoverAdapter.CoverHolder> {

        private boolean sample;

        CoverAdapter(boolean sample) {
            this.sample = sample;
        }

        @Override
        public CoverHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CoverHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_sample_image, parent, false));
        }

        @Override
        public void onBindViewHolder(CoverHolder holder, final int position) {
            // The position indexes the same list that getItemCount measures, so both must follow
            // the same flag.
            String image = sample ? HomeFragment.sampleMagzineList.get(position).getMagzine_Img()
                    : HomeFragment.magzineList.get(position).getMagzine_Img();
            // Both kinds of cover come from NewsImagePath and are resized to 160 by 210 pixels.
            Picasso.get().load(URLClass.getmInstance().NewsImagePath + image).resize(160, 210).into(holder.coverImage);
            holder.coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openCover(sample, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count is read from the live static list each time it is asked for.
            return sample ? HomeFragment.sampleMagzineList.size() : HomeFragment.magzineList.size();
        }

        class CoverHolder extends RecyclerView.ViewHolder {
            ImageView coverImage;

            CoverHolder(View itemView) {
                super(itemView);
                coverImage = (ImageView) itemView.findViewById(R.id.sample_img_list_sample);
            }
        }
    }
}
