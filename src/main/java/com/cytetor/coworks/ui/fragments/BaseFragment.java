/*
 * Gives screen fragments the injected services and a way to read the signed-in context, which is
 * not stored here but asked of the host BaseActivity on each call, so the host must extend
 * BaseActivity. Between onCreate and onDestroy it listens to the context pipeline and forwards
 * each community or campus change, on the main thread, to the child listener set at that moment.
 * It also fetches the user's team in the background while returning the stored one, keeps the
 * Stripe customer as JSON in the preferences, and turns a picked image's URI into a readable file
 * path.
 */
package com.cytetor.coworks.ui.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cytetor.coworks.data.core.BaseApplication;
import com.cytetor.coworks.data.models.api.coworks.AuthObject;
import com.cytetor.coworks.data.models.api.coworks.CampusesItem;
import com.cytetor.coworks.data.models.api.coworks.CommunitiesItem;
import com.cytetor.coworks.data.models.api.coworks.GetTeamResponse;
import com.cytetor.coworks.data.models.api.coworks.Team;
import com.cytetor.coworks.data.models.api.coworks.UserThicck;
import com.cytetor.coworks.data.models.api.stripe.Customer;
import com.cytetor.coworks.data.network.CoworksApiService;
import com.cytetor.coworks.data.pipelines.AuthorizationPipeline;
import com.cytetor.coworks.data.pipelines.ContextPipeline;
import com.cytetor.coworks.ui.activities.BaseActivity;
import com.cytetor.coworks.util.CoworksPreferences;
import com.cytetor.coworks.util.listeners.OnContextSwitchedChildFragmentListener;
import com.cytetor.coworks.util.services.CrashAnalyticsUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Base of the app's fragments: it injects the shared services, reads the signed-in context through
 * its BaseActivity, and tells the childContextListener when the community or campus changes.
 */
public class BaseFragment extends Fragment {

    @Inject public CoworksApiService realApiService;
    @Inject public SharedPreferences sharedPreferences;
    @Inject public CoworksPreferences coworksPreferences;
    @Inject public Gson gson;
    @Inject public CrashAnalyticsUtil analyticsUtil;
    @Inject public Picasso picasso;
    @Inject public AuthorizationPipeline userPipeline;
    @Inject public ContextPipeline contextPipeline;

    private OnContextSwitchedChildFragmentListener childContextListener;
    private Subscription contextSubscription;
    private Subscription teamSubscription;

    @Override
    public void onAttach(Context context) {
        // Injected before super.onAttach, so the fields are set before the lifecycle steps that
        // follow can use them.
        BaseApplication.get(context).getComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribed once for each fragment instance; a change that arrives while no listener is
        // set is dropped, not kept for later.
        contextSubscription = contextPipeline.listenForContextChange()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(change -> {
                    if (childContextListener != null) childContextListener.notifyFragmentOfContextChange(change);
                }, Timber::e);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        contextSubscription.unsubscribe();
        if (teamSubscription != null) teamSubscription.unsubscribe();
    }

    private BaseActivity baseActivity() {
        // requireActivity throws when the fragment is detached, so the context getters and
        // setCurrentTeam work only while it is attached.
        return (BaseActivity) requireActivity();
    }

    public UserThicck getCurrentUser() {
        return baseActivity().getCurrentUser();
    }

    public CommunitiesItem getCurrentCommunity() {
        return baseActivity().getCurrentCommunity();
    }

    public CampusesItem getCurrentCampus() {
        return baseActivity().getCurrentCampus();
    }

    public Team getCurrentTeam() {
        return baseActivity().getCurrentTeam();
    }

    public void setCurrentTeam(Team team) {
        baseActivity().setCurrentTeam(team);
    }

    /**
     * The sign-in that requests carry now.
     */
    public AuthObject getTokenObject() {
        // Read from the interceptor's in-memory auth object, not from the token stored in the
        // preferences.
        return baseActivity().serviceInterceptor.getAuthObject();
    }

    public Customer getCurrentStripeCustomer() {
        // The text "null", which logout stores, reads back as null, so callers must expect to get
        // no customer.
        return gson.fromJson(coworksPreferences.getCurrentCustomer(), Customer.class);
    }

    public void setCurrentStripeCustomer(Customer customer) {
        coworksPreferences.setCurrentCustomer(gson.toJson(customer));
    }

    /**
     * Asks the server for the user's team in the community and stores it when it comes; until
     * then, and if it fails, the stored team is what is returned.
     */
    public Team getMyTeam(int communityId) {
        UserThicck user = getCurrentUser();
        if (user != null) {
            // Cancels a request that is still pending, so only the latest call's answer is stored;
            // for example, asking for community 5 and then 7 before 5 answers stores only the team
            // for 7.
            if (teamSubscription != null) teamSubscription.unsubscribe();
            teamSubscription = realApiService.getMyTeamInCommunity(user.getId(), communityId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((GetTeamResponse response) -> {
                        // isAdded guards the write, because setCurrentTeam goes through
                        // requireActivity and would throw once the fragment has left its activity.
                        if (response != null && isAdded()) setCurrentTeam(response.getTeam());
                    }, Timber::e);
        }
        // Returns at once, so the fetched team appears only on a later call; with no current user
        // no request is made.
        return getCurrentTeam();
    }

    public NavController getNavController() {
        return NavHostFragment.findNavController(this);
    }

    public OnContextSwitchedChildFragmentListener getChildContextListener() {
        return childContextListener;
    }

    public void setChildContextListener(OnContextSwitchedChildFragmentListener childContextListener) {
        this.childContextListener = childContextListener;
    }

    /**
     * The analytics logger under the name the screens use for it.
     */
    public CrashAnalyticsUtil getEventLoggingUtil() {
        return analyticsUtil;
    }

    public void updateRVAllCards(RecyclerView.Adapter<?> adapter) {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Shows the list in place of the progress bar once it has loaded.
     */
    public void switchUIState(RecyclerView list, ProgressBar progress) {
        setUIState(list, progress, false);
    }

    public void setUIState(RecyclerView list, ProgressBar progress, boolean loading) {
        // With loading true only the progress bar shows, with false only the list; the hidden one
        // is GONE, so it takes no space.
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        list.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    /**
     * The path of a file that holds the picked image: its own when the provider tells it, else a
     * copy made in the cache directory. Null when the image can't be read.
     */
    public String getRealPathFromUri(Uri uri) {
        // A file URI already names a path, so it is returned without checking that the file can be
        // read.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        // Asks the provider for the DATA column; a path from it is used only if this app can read
        // that file, and otherwise the image is copied.
        try (Cursor cursor = requireContext().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) return path;
            }
        } catch (RuntimeException e) {
            // A provider that rejects the column throws during the query; that is logged and the
            // copy below is tried instead.
            Timber.e(e);
        }
        // The current time in the name gives each pick its own file in the cache directory.
        File copy = new File(requireContext().getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop; each chunk of up to
            // 8192 bytes is written as soon as it is read.
            for (int read; (read = in.read(buffer)) > 0; ) out.write(buffer, 0, read);
            return copy.getAbsolutePath();
        } catch (IOException e) {
            Timber.e(e);
            return null;
        }
    }
}
