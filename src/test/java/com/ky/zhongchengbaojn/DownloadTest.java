package com.ky.zhongchengbaojn;

import static com.ky.zhongchengbaojn.TestHelper.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ky.zhongchengbaojn.activity.InstalledApkActivity;
import com.ky.zhongchengbaojn.activity.InstalledApkDetailActivity;
import com.ky.zhongchengbaojn.adapter.InstalledApkAdapter;
import com.ky.zhongchengbaojn.db.ThreadDAOImpl;
import com.ky.zhongchengbaojn.entity.ApkItem;
import com.ky.zhongchengbaojn.entity.InstalledApk;
import com.ky.zhongchengbaojn.entity.ThreadInfo;
import com.ky.zhongchengbaojn.services.DownloadService;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The app store list, an app's detail, and downloading an app in threads whose progress is kept. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Before
    public void setUp() {
        login("13800000004", PASSWORD);
    }

    /** The store as the home grid's 查违章和缴罚款 entry opens it (it resets the installed apps first). */
    private InstalledApkActivity store() {
        // A fresh empty list means no app counts as installed, whatever an earlier test added.
        BaseApplication.apkList = new ArrayList<ApkItem>();
        InstalledApkActivity a = launch(InstalledApkActivity.class);
        ListView list = a.findViewById(R.id.listView);
        // Waits for three child views, not just the adapter: the tests click the rows' views,
        // which exist only once the list has laid them out.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 3);
        return a;
    }

    /** What the server hands out at the app's address. */
    private static byte[] served(String url) throws Exception {
        // The same bytes fetched directly, to compare with the file the service wrote.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static File file(String appName) {
        return new File(DownloadService.getDownloadDir(), appName);
    }

    private static InstalledApk app(String appName, String url) {
        InstalledApk apk = new InstalledApk();
        apk.setAppName(appName);
        apk.setUrl(url);
        return apk;
    }

    private static Intent command(String action, InstalledApk apk, int position) {
        return new Intent(RuntimeEnvironment.getApplication(), DownloadService.class).setAction(action)
                .putExtra("fileInfo", apk).putExtra("position", position);
    }

    /** Waits until the download service asks for the install screen of the file. */
    private static Intent installIntent() {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            // Each call removes one started activity; ones that are not ACTION_VIEW are skipped,
            // and polling goes on until the install request shows up.
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && Intent.ACTION_VIEW.equals(i.getAction())) {
                found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static ServiceController<DownloadService> service(Intent first) {
        // Flags 0 and start id 1; later commands to the same service use ids 2 and 3.
        return Robolectric.buildService(DownloadService.class, first).create().startCommand(0, 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void appListAndDetails() {
        InstalledApkActivity a = store();
        ListView list = a.findViewById(R.id.listView);
        assertEquals("橙Store", ((TextView) a.findViewById(R.id.top_title)).getText().toString());
        String shown = texts(list);
        assertTrue(shown, shown.contains("违章查询") && shown.contains("版本号：2.1.0") && shown.contains("下载量(3521)"));
        // an app without a download count shows 0
        assertTrue(shown, shown.contains("停车助手") && shown.contains("下载量(0)"));

        for (int i : new int[] {1, 2}) {
            list.getChildAt(i).performClick();
            InstalledApkDetailActivity d = follow(a, InstalledApkDetailActivity.class);
            // The detail screen gets the whole list and picks its app by position, so the row
            // index is also the list index.
            InstalledApk apk = ((List<InstalledApk>) d.getIntent().getSerializableExtra("list")).get(i);
            assertEquals(apk.getAppName(), ((TextView) d.findViewById(R.id.top_title)).getText().toString());
            assertEquals(apk.getVersion(), ((TextView) d.findViewById(R.id.version_number)).getText().toString());
            assertEquals(apk.getContent(), ((TextView) d.findViewById(R.id.content)).getText().toString());
        }

        // a row drawn again for another app shows that app's state: not the progress, nor the 卸载 of an installed app
        BaseApplication.apkList.add(new ApkItem(a, new PackageInfo(), null));
        BaseApplication.apkList.get(0).packageInfo.packageName = "com.chengstore.weizhang";
        InstalledApkAdapter adapter = (InstalledApkAdapter) list.getAdapter();
        // Row 1 now shows a download at 50.
        adapter.updateProgress(1, 50);
        for (int from : new int[] {1, 0}) {
            // Row 2 is drawn into the view of row 1 (in progress) and then of row 0, as the list
            // recycles rows; it must reset everything those rows set.
            View row = adapter.getView(2, adapter.getView(from, null, list), list);
            assertEquals(View.GONE, row.findViewById(R.id.pb_progress).getVisibility());
            assertTrue(texts(row), texts(row).startsWith("下载\n") && !texts(row).contains("暂停"));
        }
    }

    @Test
    public void downloadFromTheListPausedAndResumedToTheEnd() throws Exception {
        InstalledApkActivity a = store();
        ListView list = a.findViewById(R.id.listView);
        View row = list.getChildAt(2);
        row.findViewById(R.id.button).performClick();
        Intent start = shadowOf(a).getNextStartedService();
        InstalledApk apk = (InstalledApk) start.getSerializableExtra("fileInfo");
        // Deleted so the download starts from nothing.
        file(apk.getAppName()).delete();
        // the user pauses at once: each thread stops after its first piece and keeps its progress
        row.findViewById(R.id.zanting).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.button).getVisibility());
        ServiceController<DownloadService> service = service(start);
        service.withIntent(shadowOf(a).getNextStartedService()).startCommand(0, 2);
        ThreadDAOImpl dao = new ThreadDAOImpl(a);
        waitUntil(() -> {
            List<ThreadInfo> kept = dao.getThreads(apk.getUrl());
            // Every thread has recorded some bytes, so the pause stopped each after its first
            // piece rather than before it began.
            return kept.size() == 3 && kept.stream().allMatch(t -> t.getFinished() > 0);
        });
        // Lets the stopping threads finish their last write before the records are summed.
        idleFor(200);
        int kept = dao.getThreads(apk.getUrl()).stream().mapToInt(ThreadInfo::getFinished).sum();
        ProgressBar bar = row.findViewById(R.id.pb_progress);
        assertTrue(bar.getProgress() < 100);
        // The kept progress stays under 256 KiB, so the threads stopped after a piece each rather
        // than running on.
        assertTrue(kept < 256 * 1024);

        // 下载 again goes on from the kept progress to the end, while another app's detail screen is open
        list.getChildAt(0).performClick();
        follow(a, InstalledApkDetailActivity.class);
        row.findViewById(R.id.button).performClick();
        // Start id 3: the same service instance resumes from the records kept after the pause.
        service.withIntent(shadowOf(a).getNextStartedService()).startCommand(0, 3);
        Intent install = installIntent();
        assertEquals(file(apk.getAppName()).getPath(), install.getData().getPath());
        waitUntil(() -> bar.getProgress() == 100);
        // Byte for byte the server's file, so the resumed parts join without gaps or overlaps.
        assertArrayEquals(served(apk.getUrl()), Files.readAllBytes(file(apk.getAppName()).toPath()));
        // a finished download keeps no thread records
        assertTrue(dao.getThreads(apk.getUrl()).isEmpty());
    }

    @Test
    public void downloadFromTheDetailWithItsProgressDialog() throws Exception {
        InstalledApkActivity a = store();
        ((ListView) a.findViewById(R.id.listView)).getChildAt(0).performClick();
        InstalledApkDetailActivity d = follow(a, InstalledApkDetailActivity.class);
        d.findViewById(R.id.button_installed).performClick();
        // Confirms the download; the progress dialog is then the latest alert dialog.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(progress.isShowing());
        Intent start = shadowOf(d).getNextStartedService();
        // The detail passes its app's list position to the service.
        assertEquals(0, start.getIntExtra("position", -1));
        InstalledApk apk = (InstalledApk) start.getSerializableExtra("fileInfo");
        file(apk.getAppName()).delete();
        service(start);
        installIntent();
        waitToast("下载完毕");
        assertFalse(progress.isShowing());
        assertEquals(100, progress.getProgress());
        assertArrayEquals(served(apk.getUrl()), Files.readAllBytes(file(apk.getAppName()).toPath()));
    }

    @Test
    public void eachThreadGoesOnFromItsKeptProgress() throws Exception {
        InstalledApk apk = app("续传.apk", server().baseUrl() + "/apk/resume.apk");
        byte[] data = served(apk.getUrl());
        // Each thread gets a third, and the last also takes the remainder: with 3001 bytes the
        // block is 1000 and thread 2 covers 2000 to 3000.
        int block = data.length / 3;
        // thread 0 has its whole part, thread 1 half of it, thread 2 nothing: their bytes on disk are marked
        byte[] marked = new byte[data.length];
        // Filler bytes: a range still holding them after the run was not fetched again.
        Arrays.fill(marked, (byte) 0x5A);
        file(apk.getAppName()).getParentFile().mkdirs();
        Files.write(file(apk.getAppName()).toPath(), marked);
        ThreadDAOImpl dao = new ThreadDAOImpl(RuntimeEnvironment.getApplication());
        // Clears records left for this URL by an earlier run.
        dao.deleteThread(apk.getUrl());
        int[] finished = {block, block / 2, 0};
        for (int i = 0; i < 3; i++) {
            ThreadInfo t = new ThreadInfo();
            t.setId(i);
            t.setUrl(apk.getUrl());
            t.setStart(i * block);
            // The end offset is inclusive.
            t.setEnd(i == 2 ? data.length - 1 : (i + 1) * block - 1);
            t.setFinished(finished[i]);
            t.setTotal(data.length);
            dao.insertThread(t);
        }
        List<Integer> progress = new ArrayList<>();
        android.content.BroadcastReceiver r = new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context c, Intent i) {
                progress.add(i.getIntExtra("finished", -1));
            }
        };
        // Registered before the service starts, so the first progress broadcast is caught.
        RuntimeEnvironment.getApplication().registerReceiver(r, new android.content.IntentFilter(DownloadService.ACTION_UPDATE));
        service(command(DownloadService.ACTION_START, apk, 5));
        installIntent();
        byte[] got = Files.readAllBytes(file(apk.getAppName()).toPath());
        // Thread 0's whole block plus half of thread 1's; with a block of 1000 this is 1500.
        int resumeAt = block + block / 2;
        // the kept parts are not fetched again; the rest is the server's
        assertArrayEquals(Arrays.copyOfRange(marked, 0, resumeAt), Arrays.copyOfRange(got, 0, resumeAt));
        assertArrayEquals(Arrays.copyOfRange(data, resumeAt, 2 * block), Arrays.copyOfRange(got, resumeAt, 2 * block));
        assertArrayEquals(Arrays.copyOfRange(data, 2 * block, data.length), Arrays.copyOfRange(got, 2 * block, data.length));
        // progress counts the kept bytes: it starts above one half and ends at 100
        waitUntil(() -> !progress.isEmpty() && progress.get(progress.size() - 1) == 100);
        // 1.5 of 3 blocks are already kept, so even the first update reads at least 50.
        assertTrue(progress.toString(), progress.get(0) >= 50);
        assertTrue(dao.getThreads(apk.getUrl()).isEmpty());
    }

    @Test
    public void keptProgressIsDroppedWhenTheFileIsGoneOrItsLengthChanged() throws Exception {
        ThreadDAOImpl dao = new ThreadDAOImpl(RuntimeEnvironment.getApplication());
        for (boolean fileGone : new boolean[] {true, false}) {
            // A separate URL per case keeps each case's thread records apart.
            InstalledApk apk = app(fileGone ? "已删除.apk" : "长度变了.apk", server().baseUrl() + "/apk/restart" + fileGone + ".apk");
            byte[] data = served(apk.getUrl());
            file(apk.getAppName()).getParentFile().mkdirs();
            file(apk.getAppName()).delete();
            if (!fileGone) {
                // A zero-filled file of the served length, while the records below give a total of
                // 3000.
                Files.write(file(apk.getAppName()).toPath(), new byte[data.length]);
            }
            // records saying every thread is done, for a file of another length when the file is there
            dao.deleteThread(apk.getUrl());
            for (int i = 0; i < 3; i++) {
                ThreadInfo t = new ThreadInfo();
                t.setId(i);
                t.setUrl(apk.getUrl());
                t.setStart(i * 1000);
                t.setEnd(i * 1000 + 999);
                t.setFinished(1000);
                // With the file gone, the records match the length but have nothing on disk to go
                // on from.
                t.setTotal(fileGone ? data.length : 3000);
                dao.insertThread(t);
            }
            service(command(DownloadService.ACTION_START, apk, 0));
            installIntent();
            // The full server content: had the finished records been trusted, the file would be
            // missing or left as zeros.
            assertArrayEquals(apk.getAppName(), data, Files.readAllBytes(file(apk.getAppName()).toPath()));
        }
    }

    @Test
    public void aSecondStartOfARunningDownloadIsIgnored() throws Exception {
        InstalledApk apk = app("只下一次.apk", server().baseUrl() + "/apk/once.apk");
        file(apk.getAppName()).delete();
        ServiceController<DownloadService> service = service(command(DownloadService.ACTION_START, apk, 1));
        // A second start for the same app while the first is still running, as start id 2.
        service.withIntent(command(DownloadService.ACTION_START, apk, 1)).startCommand(0, 2);
        installIntent();
        // Time for a second download, had one started, to finish and ask to install.
        idleFor(1000);
        Intent more;
        // Drains every remaining started activity; none may be another install request.
        while ((more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertFalse("installed twice", Intent.ACTION_VIEW.equals(more.getAction()));
        }
        assertArrayEquals(served(apk.getUrl()), Files.readAllBytes(file(apk.getAppName()).toPath()));
    }
}
