/*
 * Shows sample magazines as a paged carousel, a list of membership prices and a subscription list,
 * and leads to the sample viewer or to payment. On every resume the fragment registers itself with
 * the PresenterPayment singleton and asks for both lists. The presenter keeps each parsed response
 * and calls the matching success, failure or network method, which reads that response back from
 * the presenter. onDestroy unregisters both listeners. Tapping a sample replaces the main fragment
 * with SampleMagzineViewFragment. Tapping a membership row starts PaymentActivity with the price
 * and month count.
 */
package com.calvelio.marathatarun.Payment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.calvelio.marathatarun.Home.MainActivity;
import com.calvelio.marathatarun.Home.Samplemagzine;
import com.calvelio.marathatarun.Home.SubscriptionListAdapter;
import com.calvelio.marathatarun.Magzine.ZoomOutPageTransformer;
import com.calvelio.marathatarun.Magzine.SampleMagzineViewFragment;
import com.calvelio.marathatarun.MessagingPack.GenerateToken;
import com.calvelio.marathatarun.Network.URLClass;
import com.calvelio.marathatarun.R;
import com.calvelio.marathatarun.SessionManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MagzineSampleSubscriptionFragment extends Fragment implements SampleMagzineListListner, MembershipListListner {

    /**
     * Carousel of samples; the side padding set in onCreateView leaves neighbouring pages partly
     * visible.
     */
    private ViewPager pager;
    /**
     * One non-cancelable dialog is shared by both requests, so it is shown twice on each resume.
     */
    private ProgressDialog progressDialog;
    private SessionManager sessionManager;
    /**
     * Filled from the presenter's response and read by position in both sample adapters, so it
     * must not change while an adapter is attached.
     */
    private ArrayList<Samplemagzine> sampleMagzineArrayList;
    private ListView membershipList,subscriptionList;
    private SubscriptionListAdapter subListAdapter;
    /**
     * Cleared and rebuilt on each membership success before a new adapter is set.
     */
    private ArrayList<MembershipTypeClass> membsershipArrayList;

    public MagzineSampleSubscriptionFragment() {
        // Required empty public constructor
    }


    /**
     * The subscription list is bound once, here, to the static list held by MainActivity, and its
     * height is computed from that list's size at this moment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_weekly_sample_subscription, container, false);
        membershipList = (ListView)view.findViewById(R.id.membsership_type_list_subscription_frag);
        pager = (ViewPager)view.findViewById(R.id.sample_view_pager_ssubscription_form);
        subscriptionList = (ListView)view.findViewById(R.id.subscription_list_sample_subscription_frag);
        sampleMagzineArrayList = new ArrayList<>();
        membsershipArrayList = new ArrayList<>();
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        sessionManager = new SessionManager(getContext());
        // 160 px of left and right padding lets the pages beside the current one show. The false
        // argument keeps the normal drawing order for the transformer.
        pager.setPadding(160,0,160,0);
        pager.setPageTransformer(false,new ZoomOutPageTransformer(true));

        subListAdapter = new SubscriptionListAdapter(MainActivity.subscriptionList, getContext());
        subscriptionList.setAdapter(subListAdapter);
        setDynamicHeightList(subscriptionList);


        return view;

    }

    /**
     * Both requests run on every resume, so returning from the sample viewer or from payment
     * reloads both lists.
     */
    @Override
    public void onResume() {
        super.onResume();
        getSample();
        getMembershipList();
    }

    /**
     * A reply that arrives once this screen is gone finds no listener and is dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PresenterPayment.getmInstance().registerSampleMagzineListListner(null);
        PresenterPayment.getmInstance().registerMembershipListListner(null);
    }

    /**
     * The listener is registered before the request so that the reply has somewhere to go.
     */
    private void getMembershipList() {
        progressDialog.show();
        PresenterPayment.getmInstance().registerMembershipListListner(this);
        PresenterPayment.getmInstance().getMembershipList();

    }

    /**
     * Measures only the first row and assumes every row has that height. It also adds one extra
     * row of space. The ListView's layout params must be non-null.
     */
    private void setDynamicHeightList(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null || listAdapter.getCount() == 0) {
            // pre-condition: an empty list has no row to measure
            return;
        }
        int items = listAdapter.getCount();
        View listItem = listAdapter.getView(0, null, listView);
        // A spec value of 0 is UNSPECIFIED, so the row reports its natural size without any
        // constraint from the parent.
        listItem.measure(0, 0);
        int totalHeight = listItem.getMeasuredHeight();
        if (items > 0) {
            // For example, a 100 px row and 3 items give 100 * 4 = 400 px.
            totalHeight = totalHeight * (items + 1);
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;

        listView.setLayoutParams(params);
    }

    /**
     * Sends the stored user id and a token from GenerateToken, registering the listener first as
     * in getMembershipList.
     */
    private void getSample() {
        GenerateToken gt=new GenerateToken();
        progressDialog.show();
        PresenterPayment.getmInstance().registerSampleMagzineListListner(this);
        PresenterPayment.getmInstance().getSampleMagzineList(sessionManager.getKeyUserid(),gt.getMyToken());
    }

    /**
     * Unlike setDynamicHeightList, this measures every row, so rows of different heights are
     * summed exactly.
     */
    public void updateListViewHeight(ListView myListView) {
        ListAdapter myListAdapter = myListView.getAdapter();
        if (myListAdapter == null) {
            //nothing to measure
            return;
        }
        //measure every item to get the total height
        int totalHeight = 0;
        for (int position = 0; position < myListAdapter.getCount(); position++) {
            View listItem = myListAdapter.getView(position, null, myListView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        //apply the total height including dividers
        ViewGroup.LayoutParams params = myListView.getLayoutParams();
        // For example, three rows of 100 px with a 2 px divider give 300 + 2 * 3 = 306 px.
        params.height = totalHeight + (myListView.getDividerHeight() * (myListAdapter.getCount()));
        myListView.setLayoutParams(params);
    }

    /**
     * Copies the samples from the first home_api element, so the response must contain at least
     * one such element. A fresh pager adapter is then set, which rebuilds every page.
     */
    @Override
    public void onSuccessSampleMagzine() {
        progressDialog.dismiss();
        sampleMagzineArrayList.clear();
        for (int i=0;i<PresenterPayment.getmInstance().getMagazineResponsePojo().getHome_api()[0].getSamplemagzine().length;i++)
        {
            sampleMagzineArrayList.add(PresenterPayment.getmInstance().getMagazineResponsePojo().getHome_api()[0].getSamplemagzine()[i]);

        }
        CustomPagerSAdapterHome adapter=new CustomPagerSAdapterHome();

        pager.setAdapter(adapter);
        // With two or more samples, opening on the second page leaves one page visible on each
        // side.
        if (adapter.getCount()>=2){
            pager.setCurrentItem(1);
        }


    }

    @Override
    public void onFailureSampleMagzine() {
        progressDialog.dismiss();
        Toast.makeText(getContext(), "Sample Magazine List Not Found", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onNetworkSampleMagzine() {
        progressDialog.dismiss();
        Toast.makeText(getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();

    }

    /**
     * Maps each membership amount entry to a MembershipTypeClass: amount becomes price, title
     * becomes type, eng_title becomes duration and month becomes month count. With an empty array
     * the list stays empty, and setDynamicHeightList returns without changing the height.
     */
    @Override
    public void onSuccessMembershipList() {
       membsershipArrayList.clear();
        if (PresenterPayment.getmInstance().getMembershipListResponsePojo().getMembershipamount().length > 0) {
            for (int p = 0; p < PresenterPayment.getmInstance().getMembershipListResponsePojo().getMembershipamount().length; p++) {
                MembershipTypeClass mct = new MembershipTypeClass();
                mct.setPrice(PresenterPayment.getmInstance().getMembershipListResponsePojo().getMembershipamount()[p].getAmount());
                mct.setMembershipType(PresenterPayment.getmInstance().getMembershipListResponsePojo().getMembershipamount()[p].getTitle());
                mct.setDuration(PresenterPayment.getmInstance().getMembershipListResponsePojo().getMembershipamount()[p].getEng_title());
                mct.setNoMonths(PresenterPayment.getmInstance().getMembershipListResponsePojo().getMembershipamount()[p].getMonth());
                membsershipArrayList.add(mct);
            }
        }

        MembsershipCustomAdapter membsershipCustomAdapter = new MembsershipCustomAdapter();
        membershipList.setAdapter(membsershipCustomAdapter);
        setDynamicHeightList(membershipList);


    }

    @Override
    public void onFailureMembershipList() {
        progressDialog.dismiss();
        Toast.makeText(getContext(), "Membership Amount Not Found", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onNetworkMembershipList() {
        progressDialog.dismiss();
        Toast.makeText(getContext(), "Sample Magazine List Not Found", Toast.LENGTH_SHORT).show();

    }


    /**
     * One page per sample. The inflated page view itself serves as the key object that ViewPager
     * passes back to isViewFromObject and destroyItem.
     */
    public class CustomPagerSAdapterHome extends PagerAdapter {
        private LayoutInflater layoutInflater;

        public int getCount() {
            return sampleMagzineArrayList.size();
        }

        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view.equals(object);
        }

        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            layoutInflater = LayoutInflater.from(getContext());
            final View view = layoutInflater.inflate(R.layout.list_sample_image, container, false);
            final ImageView imageView = (ImageView) view.findViewById(R.id.sample_img_list_sample);
            final Samplemagzine ml = sampleMagzineArrayList.get(position);
            // The image URL is the shared news image path followed by the sample's image name,
            // loaded asynchronously by Glide.
            Glide.with(getContext()).load(URLClass.getmInstance().NewsImagePath+ml.getMagzine_Img()).into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer gets the magazine number under "samID". Adding the transaction to
                    // the back stack lets Back return to this screen.
                    Fragment fragment = new SampleMagzineViewFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("samID",ml.getMagzine_No());
                    fragment.setArguments(bundle);
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.main_fragment, fragment);
                    ft.addToBackStack(null);
                    ft.commit();
                }
            });

            // The same view is returned as the key, which is why isViewFromObject compares the
            // view with the object directly.
            container.addView(view, 0);
            return view;
        }

        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

    }

    /**
     * Rows are recycled through a holder kept in each view's tag. getItemId returns 0 for every
     * row.
     */
    private class MembsershipCustomAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return membsershipArrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return membsershipArrayList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, final ViewGroup viewGroup) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            final ViewHolderMembership holder;
            // A new row is inflated only when no recycled view is offered. Otherwise the holder
            // stored in its tag is reused.
            if(view==null){
                holder=new ViewHolderMembership();
                view=inflater.inflate(R.layout.list_weekly_sample_subscription, null);
                holder.memberTypeText=(TextView)view.findViewById(R.id.membership_type_text_list_subscription);
                holder.durationText=(TextView)view.findViewById(R.id.duration_text_list_subscription);
                holder.priceText=(TextView)view.findViewById(R.id.price_text_list_subscription);
                holder.layout=(LinearLayout)view.findViewById(R.id.layout_list_subsciption);
                view.setTag(holder);
            }
            else {
                holder=(ViewHolderMembership) view.getTag();
            }
            final MembershipTypeClass mtc=membsershipArrayList.get(i);
            holder.memberTypeText.setText(mtc.getMembershipType());
            // A duration X is shown as "( X )".
            holder.durationText.setText("( "+mtc.getDuration()+" )");
            holder.priceText.setText(mtc.getPrice());
            // The click listener is replaced on every bind so that a recycled row acts on the
            // entry it now shows. The price sent is the displayed text, which equals
            // mtc.getPrice().
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // PaymentActivity receives the price under "price" and the month count under
                    // "nomonths".
                    Intent openPayment = new Intent(getContext(), PaymentActivity.class);
                    openPayment.putExtra("price",holder.priceText.getText().toString());
                    openPayment.putExtra("nomonths",mtc.getNoMonths());
                    startActivity(openPayment);
                }
            });
            return view;
        }
        /**
         * Caches the row's views so that findViewById runs once per inflated row.
         */
        public class ViewHolderMembership{
            TextView memberTypeText,durationText,priceText;
            LinearLayout layout;
        }
    }

    /**
     * RecyclerView form of the sample list: Picasso loads each image resized to 160 by 210 px, and
     * a tap opens the sample viewer in the same way as the pager.
     */
    private class CustomSampleMagAdapter extends RecyclerView.Adapter<CustomSampleMagAdapter.SampleViewHolder>
    {
        @NonNull
        @Override
        public CustomSampleMagAdapter.SampleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.list_sample_image,parent,false);
            return new CustomSampleMagAdapter.SampleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SampleViewHolder holder, int position) {
            final Samplemagzine ml = sampleMagzineArrayList.get(position);
            // Same URL rule as the pager: the news image path plus the sample's image name.
            Picasso.get().load(URLClass.getmInstance().NewsImagePath+ml.getMagzine_Img())
                    .resize(160,210)
                    .into(holder.sampleImage);
            holder.sampleImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Fragment fragment = new SampleMagzineViewFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("samID",ml.getMagzine_No());
                        fragment.setArguments(bundle);
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        ft.replace(R.id.main_fragment, fragment);
                        ft.addToBackStack(null);
                        ft.commit();
                    }
            });
        }


        @Override
        public int getItemCount() {
            return sampleMagzineArrayList.size();
        }

        public class SampleViewHolder extends RecyclerView.ViewHolder{
            private ImageView sampleImage;

            public SampleViewHolder(View itemView) {
                super(itemView);
                sampleImage = (ImageView)itemView.findViewById(R.id.sample_img_list_sample);
            }
        }

    }


}
