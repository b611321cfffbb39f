/*
 * Issues MasterDataApi requests through one shared instance per base URL, turns each reply into
 * calls on a ServiceCallbackWrapper, and downloads and unpacks a zip of item photos. Each request
 * method passes a 2xx reply to onSuccess with its body (the whole Response in makeInActive), any
 * other status to onFailure with the code, and a thrown error to onError. downloadFile queues the
 * photo request, and its Retrofit callback starts a DownloadTask. That task takes the response
 * body through the downloadBody field and uses the static context for the API-Q-and-later storage
 * path, a wake lock and the result toast. The task writes the zip to external storage, extracts
 * its entries into an item_image folder beside it, and reports success or failure only through
 * that toast.
 */
package com.welmevia.waiterrs.network;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welmevia.waiterrs.Model.Category;
import com.welmevia.waiterrs.Model.Company;
import com.welmevia.waiterrs.Model.Currency;
import com.welmevia.waiterrs.Model.Discount;
import com.welmevia.waiterrs.Model.MasterData;
import com.welmevia.waiterrs.Model.Role;
import com.welmevia.waiterrs.Model.SaleHold;
import com.welmevia.waiterrs.Model.Table;
import com.welmevia.waiterrs.Model.Tax;
import com.welmevia.waiterrs.Model.Unit;
import com.welmevia.waiterrs.Model.User;
import com.welmevia.waiterrs.Model.UserRole;
import com.welmevia.waiterrs.Model.VStock;
import com.welmevia.waiterrs.Views.FusionToast;
import com.welmevia.waiterrs.utils.GrantPermission;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Singleton wrapper around MasterDataApi. Every call subscribes on the IO scheduler and reports
 * back on the main thread. Each call ends in onCompleted, after either onSuccess/onFailure or
 * onError. Subscriptions are held in `disposable` until their call ends.
 */
public class MasterDataService {

    /**
     * The one shared instance; replaced whenever getInstance is called with a different non-null
     * base URL.
     */
    private static MasterDataService masterDataService;
    /**
     * Base URL of the current instance, compared in getInstance to decide whether to rebuild.
     */
    private static String instanceUrl;
    /**
     * Used by DownloadTask for the storage directory, the power service and toasts; set only when
     * an instance is built.
     */
    private static Context context;
    ProgressDialog progressDialog;
    ProgressBar progressBar;
    TextView status, statustext;
    /**
     * Body handed from the Retrofit callback to DownloadTask; doInBackground streams it to a file
     * and closes it in finally.
     */
    ResponseBody downloadBody;
    private MasterDataApi masterDataApi;
    private CompositeDisposable disposable = new CompositeDisposable();
    private GrantPermission grantPermission;
    private String downloadresult = "";
    private int progressBarStatus = 0;
    private Handler progressBarHandler = new Handler();
    private long fileSize = 0;

    private MasterDataService(String baseUrl) {
        // The API proxy is bound to baseUrl here, so talking to another server needs a new
        // instance, which getInstance builds.
        masterDataApi = RetrofitServiceGenerator.createService(MasterDataApi.class, baseUrl);
    }

    /**
     * A call with another baseUrl builds a new instance for it and takes that call's context; calls
     * with the same baseUrl get the same instance. The context is kept in a static field, so it
     * outlives the caller that passed it.
     */
    public static synchronized MasterDataService getInstance(String baseUrl, Context context) {
        // Example: a first call with URL A builds an instance; a later call with URL A or with
        // null returns it unchanged, while a call with URL B builds a fresh one. A first call with
        // null builds an instance with a null base URL.
        if (masterDataService == null || (baseUrl != null && !baseUrl.equals(instanceUrl))) {
            MasterDataService.context = context;
            masterDataService = new MasterDataService(baseUrl);
            instanceUrl = baseUrl;
        }
        return masterDataService;
    }

    /**
     * Loads tables. A 2xx reply hands the parsed List<Table> to onSuccess; Retrofit leaves the
     * body null for a 204 or 205 reply, so onSuccess can receive null.
     */
    public void getTableList(@NonNull final ServiceCallbackWrapper serviceCallBack) {

        // subscribeWith returns the observer itself, so the object added here is the same one each
        // handler later deletes by identity.
        disposable.add(masterDataApi.getTableInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response<List<Table>>>() {

                    @Override
                    public void onSuccess(@NonNull Response<List<Table>> listResponse) {
                        // delete takes the finished observer out of the composite without
                        // disposing it, so the composite keeps only calls still in flight; every
                        // handler in this class does this first.
                        disposable.delete(this);
                        if (listResponse.isSuccessful()) {
                            serviceCallBack.onSuccess(listResponse.body());
                        } else {
                            // Example: a 404 reply arrives here, not in onError, and the base
                            // wrapper's onFailure passes 404 to ServerUtil.showServerError unless
                            // a subclass overrides it.
                            serviceCallBack.onFailure(listResponse.code());
                        }

                        // Runs after either branch, so a caller's onCompleted fires once per
                        // request whatever the status.
                        serviceCallBack.onCompleted();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Reached when no HTTP response exists or the body fails to parse, so
                        // there is no status code to report.
                        disposable.delete(this);
                        serviceCallBack.onError(e);
                        serviceCallBack.onCompleted();
                    }
                })
        );
    }

    /**
     * Sends tableID as the query parameter of getBySaleHoldID and passes the SaleHold body to
     * onSuccess.
     */
    public void getByTableID(int tableID, @NonNull final ServiceCallbackWrapper serviceCallBack) {
        disposable.add(masterDataApi.getBySaleHoldID(tableID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response<SaleHold>>() {
                    @Override
                    public void onSuccess(@NonNull Response<SaleHold> listResponse) {
                        disposable.delete(this);
                        if (listResponse.isSuccessful()) {
                            serviceCallBack.onSuccess(listResponse.body());
                        } else {
                            serviceCallBack.onFailure(listResponse.code());
                        }

                        serviceCallBack.onCompleted();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        disposable.delete(this);
                        serviceCallBack.onError(e);
                        serviceCallBack.onCompleted();
                    }
                }));
    }

    /**
     * The endpoint's response type is Void, so a 2xx reply calls onSuccess with null; callers
     * learn the outcome only from which callback fires.
     */
    public void removeSaleHold(int tableID, @NonNull final ServiceCallbackWrapper serviceCallBack) {

        disposable.add(masterDataApi.removeSaleHoldByTableID(tableID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response<Void>>() {

                    @Override
                    public void onSuccess(@NonNull Response<Void> listResponse) {
                        disposable.delete(this);
                        if (listResponse.isSuccessful()) {
                            serviceCallBack.onSuccess(listResponse.body());
                        } else {
                            serviceCallBack.onFailure(listResponse.code());
                        }

                        serviceCallBack.onCompleted();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        disposable.delete(this);
                        serviceCallBack.onError(e);
                        serviceCallBack.onCompleted();
                    }
                })
        );
    }


    /**
     * Loads all users; the List<User> body goes to onSuccess.
     */
    public void getUserList(@NonNull final ServiceCallbackWrapper serviceCallBack) {
        disposable.add(masterDataApi.getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response<List<User>>>() {
                    @Override
                    public void onSuccess(@NonNull Response<List<User>> listResponse) {
                        disposable.delete(this);
                        if (listResponse.isSuccessful()) {
                            serviceCallBack.onSuccess(listResponse.body());
                        } else {
                            serviceCallBack.onFailure(listResponse.code());
                        }

                        serviceCallBack.onCompleted();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        disposable.delete(this);
                        serviceCallBack.onError(e);
                        serviceCallBack.onCompleted();
                    }
                }));
    }

    /**
     * Loads the List<UserRole> from getUserRoleInfo; dispatch matches getTableList.
     */
    public void getUserRoleList(@NonNull final ServiceCallbackWrapper serviceCallBack) {
        disposable.add(masterDataApi.getUserRoleInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response<List<UserRole>>>() {
                    @Override
                    public void onSuccess(@NonNull Response<List<UserRole>> listResponse) {
                        disposable.delete(this);
                        if (listResponse.isSuccessful()) {
                            serviceCallBack.onSuccess(listResponse.body());
                        } else {
                            serviceCallBack.onFailure(listResponse.code());
                        }

                        serviceCallBack.onCompleted();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        disposable.delete(this);
                        serviceCallBack.onError(e);
                        serviceCallBack.onCompleted();
                    }
                }));
    }

    /**
     * Loads the List<Role> from getRoleInfo, an endpoint separate from the one getUserRoleList
     * calls.
     */
    public void getRoleList(@NonNull final ServiceCallbackWrapper serviceCallBack) {
        disposable.add(masterDataApi.getRoleInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response<List<Role>>>() {
                    @Override
                    public void onSuccess(@NonNull Response<List<Role>> listResponse) {
                        disposable.delete(this);
                        if (listResponse.isSuccessful()) {
                            serviceCallBack.onSuccess(listResponse.body());
                        } else {
                            serviceCallBack.onFailure(listResponse.code());
                        }

                        serviceCallBack.onCompleted();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        disposable.delete(this);
                        serviceCallBack.onError(e);
                        serviceCallBack.onCompleted();
                    }
                }));
    }

    /**
     * Loads the List<Tax>, with the same dispatch and cleanup as getTableList.
     */
    public void getTaxList(@NonNull final ServiceCallbackWrapper serviceCallBack) {
        disposable.add(masterDataApi.getTaxInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response<List<Tax>>>() {
                    @Override
                    public void onSuccess(@NonNull Response<List<Tax>> listResponse) {
                        disposable.delete(this);
                        if (listResponse.isSuccessful()) {
                            serviceCallBack.onSuccess(listResponse.body());
                        } else {
                            serviceCallBack.onFailure(listResponse.code());
                        }

                        serviceCallBack.onCompleted();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        disposable.delete(this);
                        serviceCallBack.onError(e);
                        serviceCallBack.onCompleted();
                    }
                }));

    }

    /**
     * Loads the List<Unit>; a non-2xx reply reaches onFailure with its status code and no body.
     */
    public void getUnitList(@NonNull final ServiceCallbackWrapper serviceCallBack) {
        disposable.add(masterDataApi.getUnitInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response<List<Unit>>>() {
                    @Override
                    public void onSuccess(@NonNull Response<List<Unit>> listResponse) {
                        disposable.delete(this);
                        if (listResponse.isSuccessful()) {
                            serviceCallBack.onSuccess(listResponse.body());
                        } else {
                            serviceCallBack.onFailure(listResponse.code());
                        }

                        serviceCallBack.onCompleted();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        disposable.delete(this);
                        serviceCallBack.onError(e);
                        serviceCallBack.onCompleted();
                    }
                }));
    }

    /**
     * Loads the List<Discount>; only the reply's status decides between onSuccess and onFailure.
     */
    public void getDiscountList(@NonNull final ServiceCallbackWrapper serviceCallBack) {
        disposable.add(masterDataApi.getDiscountInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response<List<Discount>>>() {
                    @Override
                    public void onSuccess(@NonNull Response<List<Discount>> listResponse) {
                        disposable.delete(this);
                        if (listResponse.isSuccessful()) {
                            serviceCallBack.onSuccess(listResponse.body());
                        } else {
                            serviceCallBack.onFailure(listResponse.code());
                        }

                        serviceCallBack.onCompleted();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        disposable.delete(this);
                        serviceCallBack.onError(e);
                        serviceCallBack.onCompleted();
                    }
                }));
    }

    /**
     * Loads the List<Currency> with the same IO-then-main-thread scheduling as the other lookups.
     */
    public void getCurrencyList(@NonNull final ServiceCallbackWrapper serviceCallBack) {
        disposable.add(masterDataApi.getCurrencyInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response<List<Currency>>>() {
                    @Override
                    public void onSuccess(@NonNull Response<List<Currency>> listResponse) {
                        disposable.delete(this);
                        if (listResponse.isSuccessful()) {
                            serviceCallBack.onSuccess(listResponse.body());
                        } else {
                            serviceCallBack.onFailure(listResponse.code());
                        }

                        serviceCallBack.onCompleted();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        disposable.delete(this);
                        serviceCallBack.onError(e);
                        serviceCallBack.onCompleted();
                    }
                }));
    }

    /**
     * Loads the List<VStock> from the stock endpoint.
     */
    public void getVStockList(@NonNull final ServiceCallbackWrapper serviceCallBack) {
        disposable.add(masterDataApi.getVStockInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response<List<VStock>>>() {
                    @Override
                    public void onSuccess(@NonNull Response<List<VStock>> listResponse) {
                        disposable.delete(this);
                        if (listResponse.isSuccessful()) {
                            serviceCallBack.onSuccess(listResponse.body());
                        } else {
                            serviceCallBack.onFailure(listResponse.code());
                        }

                        serviceCallBack.onCompleted();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        disposable.delete(this);
                        serviceCallBack.onError(e);
                        serviceCallBack.onCompleted();
                    }
                }));
    }

    /**
     * Loads the List<Category>; a list that fails to parse ends in onError, not onFailure.
     */
    public void getCategoryList(@NonNull final ServiceCallbackWrapper serviceCallBack) {
        disposable.add(masterDataApi.getCategoryInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response<List<Category>>>() {
                    @Override
                    public void onSuccess(@NonNull Response<List<Category>> listResponse) {
                        disposable.delete(this);
                        if (listResponse.isSuccessful()) {
                            serviceCallBack.onSuccess(listResponse.body());
                        } else {
                            serviceCallBack.onFailure(listResponse.code());
                        }

                        serviceCallBack.onCompleted();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        disposable.delete(this);
                        serviceCallBack.onError(e);
                        serviceCallBack.onCompleted();
                    }
                }));
    }

    /**
     * Loads a single Company object rather than a list, so onSuccess receives one Company or null.
     */
    public void getCompany(@NonNull final ServiceCallbackWrapper serviceCallBack) {
        disposable.add(masterDataApi.getCompanyInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response<Company>>() {
                    @Override
                    public void onSuccess(@NonNull Response<Company> listResponse) {
                        disposable.delete(this);
                        if (listResponse.isSuccessful()) {
                            serviceCallBack.onSuccess(listResponse.body());
                        } else {
                            serviceCallBack.onFailure(listResponse.code());
                        }

                        serviceCallBack.onCompleted();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        disposable.delete(this);
                        serviceCallBack.onError(e);
                        serviceCallBack.onCompleted();
                    }
                }));
    }


    /**
     * Loads one MasterData object from the sync endpoint in a single request, unlike the per-type
     * lookups above.
     */
    public void getMasterData(@NonNull final ServiceCallbackWrapper serviceCallBack) {
        disposable.add(masterDataApi.getMasterData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response<MasterData>>() {
                    @Override
                    public void onSuccess(@NonNull Response<MasterData> listResponse) {
                        disposable.delete(this);
                        if (listResponse.isSuccessful()) {
                            serviceCallBack.onSuccess(listResponse.body());
                        } else {
                            serviceCallBack.onFailure(listResponse.code());
                        }

                        serviceCallBack.onCompleted();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        disposable.delete(this);
                        serviceCallBack.onError(e);
                        serviceCallBack.onCompleted();
                    }
                }));
    }

    /**
     * Passes the SaleHold body for tableID to onSuccess; this method does not itself interpret an
     * empty or null body.
     */
    public void checkSaleHoldExist(int tableID, final ServiceCallbackWrapper serviceCallBack) {
        disposable.add(masterDataApi.checkSaleHoldExist(tableID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response<SaleHold>>() {
                    @Override
                    public void onSuccess(@NonNull Response<SaleHold> serviceModelResponse) {
                        disposable.delete(this);
                        if (serviceModelResponse.isSuccessful())
                            serviceCallBack.onSuccess(serviceModelResponse.body());
                        else {
                            serviceCallBack.onFailure(serviceModelResponse.code());
                        }
                        serviceCallBack.onCompleted();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        disposable.delete(this);
                        serviceCallBack.onError(e);
                        serviceCallBack.onCompleted();
                    }
                }));
    }

    /**
     * Unlike the other methods, a 2xx reply passes the whole Response object to onSuccess rather
     * than its body, so the callback receives a Response.
     */
    public void makeInActive(int tableID, final ServiceCallbackWrapper serviceCallback) {
        disposable.add(masterDataApi.makeInActive(tableID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        disposable.delete(this);
                        if (response.isSuccessful())
                            serviceCallback.onSuccess(response);
                        else
                            serviceCallback.onFailure(response.code());
                        serviceCallback.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposable.delete(this);
                        serviceCallback.onError(e);
                        serviceCallback.onCompleted();
                    }
                }));
    }

    /**
     * Queues the photo zip download and returns true at once, before any bytes arrive; the outcome
     * is reported later only by DownloadTask's toast.
     */
    public boolean downloadFile(Context activity) {

        // enqueue runs the request off the main thread and returns immediately.
        masterDataApi.downloadFileWithFixedUrl().enqueue(new Callback<ResponseBody>() {
            @Override
            @SuppressLint("ResourceType")
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // A non-2xx reply starts no task, so no toast appears either.
                if (response.isSuccessful()) {
                    // Retrofit on Android delivers this callback on the main thread, and
                    // AsyncTask.execute must be called from the main thread. The body reaches the
                    // task through the shared downloadBody field.
                    new DownloadTask(response.body()).execute("");

                }
            }

            // A transport failure ends here; nothing is shown and DownloadTask is not started.
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, Throwable t) {
            }
        });
        return true;
    }


    /**
     * Inner class, so it reads the service's static context and its downloadBody field. The lint
     * suppression covers the reference to the outer instance.
     */
    @SuppressLint("StaticFieldLeak")
    private class DownloadTask extends AsyncTask<String, Integer, String> {
        /**
         * Partial wake lock, acquired in onPreExecute and released in onPostExecute, so the CPU
         * stays on while the zip downloads and extracts.
         */
        private PowerManager.WakeLock mWakeLock;
        /**
         * Set true only after the entry loop finishes without an exception; onPostExecute picks
         * the toast from it.
         */
        private boolean flag = false;

        /**
         * Because the body goes into the outer field rather than the task, the body doInBackground
         * reads is the one stored by the most recently constructed task.
         */
        public DownloadTask(ResponseBody responseBody) {
            downloadBody = responseBody;

        }

        /**
         * Runs on AsyncTask's background thread, first copying the body into item_image.zip and
         * then extracting that file.
         */
        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            File file = null;

            try {
                // From API level Q the zip goes in the app's own external files directory; older
                // levels write to the root of shared external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ) {
                     file = new File((context.getExternalFilesDir(null)).getAbsolutePath() + "/item_image.zip");
                } else {
                     file = new File(Environment.getExternalStorageDirectory().getPath() + "/item_image.zip");
                }
                // Copies in 4096-byte chunks; read returns -1 at the end of the body.
                byte[] data = new byte[4096];
                long total = 0;
                int count;
                // contentLength is -1 when the server sends no length, which the fileSize > 0
                // check below turns into no progress updates.
                long fileSize = downloadBody.contentLength();
                input = downloadBody.byteStream();
                output = new FileOutputStream(file);

                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                    total += count;
                    // publishing the progress....
                    if (fileSize > 0) { // only if total length is known
                        // Example: 250,000 of 1,000,000 bytes gives 250,000 * 100 / 1,000,000 =
                        // 25. The product is computed in long, so large files do not overflow
                        // before the division.
                        publishProgress((int) (total * 100 / fileSize));
                    }
                    Log.d("File Download: ", total + " of " + fileSize);
                }

                // Flushes before the same path is reopened for reading below.
                output.flush();

                // Reopens the path just written; extraction reads the file back from disk, not
                // from the network stream.
                File zippedFile = new File(String.valueOf(file));
                try {
                    FileInputStream fis = new FileInputStream(zippedFile);
                    ZipInputStream zin = new ZipInputStream(fis);
                    int BUFFER = 1024;

                    byte[] buffer = new byte[BUFFER];
                    ZipEntry ze = null;
                    // getNextEntry returns null after the last entry, ending the loop.
                    while ((ze = zin.getNextEntry()) != null) {
                        Log.v("Decompress", "Unzipping " + ze.getName());
                        // The target folder is created if missing for every entry, using the same
                        // Q-or-older split as the zip path.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            _dirChecker((context.getExternalFilesDir(null)).getAbsolutePath() + "/item_image");
                        } else {
                            _dirChecker(Environment.getExternalStorageDirectory().getPath() + "/item_image");
                        }
                        // skip entries whose name would lead outside the image folder
                        File imageDir = new File(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                                ? (context.getExternalFilesDir(null)).getAbsolutePath() + "/item_image"
                                : Environment.getExternalStorageDirectory().getPath() + "/item_image");
                        // Example: entry a.png resolves to item_image/a.png and is kept; ../a.png
                        // resolves to the folder's parent and is skipped.
                        if (!new File(imageDir, ze.getName()).getCanonicalPath()
                                .startsWith(imageDir.getCanonicalPath() + File.separator)) {
                            zin.closeEntry();
                            continue;
                        }
                        FileOutputStream fout = null;
                        // Each entry is written to item_image/ plus its name; a name containing a
                        // folder that does not exist makes FileOutputStream throw, which ends
                        // extraction through the catch below with flag still false.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            fout = new FileOutputStream((context.getExternalFilesDir(null)).getAbsolutePath() + "/item_image/" + ze.getName());
                        } else {
                            fout = new FileOutputStream(Environment.getExternalStorageDirectory().getPath() + "/item_image/" + ze.getName());
                        }
                        // in wraps zin and is never closed, because closing it would also close
                        // zin and end the remaining entries.
                        BufferedInputStream in = null;
                        BufferedOutputStream out = null;
                        in = new BufferedInputStream(zin);
                        out = new BufferedOutputStream(fout);
                        int b;
                        // ZipInputStream returns -1 at the end of the current entry, so this loop
                        // copies exactly one entry even through the BufferedInputStream.
                        while ((b = in.read(buffer, 0, BUFFER)) >= 0) {
                            out.write(buffer, 0, b);
                        }
                        // closeEntry positions zin for the next entry; out.close flushes its
                        // buffer and closes fout.
                        zin.closeEntry();
                        out.close();
                    }
                    // Reached only after the last entry, so a throw from any entry leaves flag
                    // false.
                    flag = true;
                    // Closing zin also closes the FileInputStream beneath it.
                    zin.close();
                } catch (Exception e) {
                    // An unzip failure is logged and the method continues to finally; the zip file
                    // stays on disk.
                    Log.e("Decompress", "unzip", e);
                }
            } catch (IOException ignored) {
                // a failed download leaves flag false, so onPostExecute reports the failure
            } finally {
                // The download streams are closed only here, after extraction has finished reading
                // the same file. Closing the body also gives the connection back.
                downloadBody.close();
                // A failure closing the output is only logged.
                try {
                    if (output != null)
                        output.close();
                } catch (IOException e) {
                    Log.d("progress", "performing finished!");
                }
            }
            // Always null: onPostExecute reads flag instead.
            return null;
        }

        /**
         * Runs on the main thread before doInBackground, so the wake lock is held for the whole
         * background run.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // The class name serves as the wake lock tag.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            mWakeLock.acquire();
            Log.d("progress", "preparing to show!");
        }

        /**
         * Receives the percentages from publishProgress on the main thread; it only logs, so no
         * progress appears on screen.
         */
        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            Log.d("progress", "preparing to update!");

        }

        /**
         * Runs on the main thread after doInBackground returns; the wake lock is released before
         * the toast.
         */
        @Override
        protected void onPostExecute(String result) {

            mWakeLock.release();
            if (flag)
                FusionToast.toast(context, FusionToast.TOAST_TYPE.SUCCESS, "Download Successful!");
            else
                FusionToast.toast(context, FusionToast.TOAST_TYPE.ERROR, "Download Failed!");
        }
    }


    /**
     * True only when the state is MEDIA_MOUNTED; a read-only mount (MEDIA_MOUNTED_READ_ONLY) or
     * removed storage gives false.
     */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }



    /**
     * mkdirs also creates missing parent folders; an existing directory is left as it is, and the
     * return value of mkdirs is not checked.
     */
    private void _dirChecker(String dir) {
        File f = new File(dir);
        if (!f.isDirectory()) {
            f.mkdirs();
        }
    }


}
