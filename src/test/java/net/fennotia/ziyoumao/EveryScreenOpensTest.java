/*
 * Builds one Robolectric run per activity found in the app manifest and checks that each one
 * survives being created, started and resumed with a realistic intent. activities() scans the
 * manifest text and hands each kept name to the constructor. opens() turns the name into a class,
 * fixes sound durations, fills the intent through extras() and builds the screen. For some
 * screens, extras() adds intent values; for others, it first writes records into the backend store
 * or makes a provider, so that a screen that loads an id finds something to show. Names that
 * extras() does not list start with an empty intent.
 */
package net.fennotia.ziyoumao;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import net.fennotia.ziyoumao.configs.Instance;
import net.fennotia.ziyoumao.model.CatVoiceBean;
import net.fennotia.ziyoumao.model.HotelImageBean;
import net.fennotia.ziyoumao.model.HotelPriceBean;
import net.fennotia.ziyoumao.model.HotelRoomsInfoBean;
import net.fennotia.ziyoumao.model.PhotoDetaiBean;
import net.fennotia.ziyoumao.model.PicCommentBean;
import net.fennotia.ziyoumao.model.ServiceBean;
import net.fennotia.ziyoumao.model.ServicePriceListBean;
import net.fennotia.ziyoumao.model.TourInsuranceBean;
import net.fennotia.ziyoumao.model.TradeRecordBean;
import net.fennotia.ziyoumao.model.TravelNoteCommentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import backend.Backend;
import java.io.Serializable;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertFalse;

/** Every activity of the main version that the manifest declares opens, with the extras its callers pass. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class EveryScreenOpensTest extends AppTestBase {

    /**
     * The "{0}" name pattern labels each run with its activity name, so a failing screen is named
     * in the report.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> activities() throws Exception {
        // The path is relative to the working directory, so the runs expect to start from the
        // module folder that holds src/main.
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
        // Only entries whose android:name comes directly after the tag and starts with a dot are
        // matched, and group 1 drops that dot: ".ui.chat.ChatActivity" yields
        // "ui.chat.ChatActivity". A fully qualified name, or an attribute placed before
        // android:name, is not collected.
        Matcher m = Pattern.compile("<activity\\s+android:name=\"\\.([\\w.]+)\"").matcher(manifest);
        Collection<Object[]> out = new ArrayList<>();
        while (m.find()) {
            String name = m.group(1);
            // The older version's classes (packages UI.*, the root package) are not the main version.
            if (!name.startsWith("UI.") && name.contains(".")) {
                // For example "UI.Foo" and a bare "Foo" are dropped, while
                // "ui.hotel.HotelReserveActivity" is kept, because the prefix check is
                // case-sensitive.
                out.add(new Object[]{name});
            }
        }
        return out;
    }

    /**
     * One name per instance, relative to the app's package, as the parameters method produced it.
     */
    private final String name;

    public EveryScreenOpensTest(String name) {
        this.name = name;
    }

    /**
     * Parses through the app's shared Gson instance, so JSON keys map onto the model fields the
     * same way as wherever the app uses that instance.
     */
    private static <T> T bean(String json, Class<T> type) {
        return Instance.gson.fromJson(json, type);
    }

    /** The extras that the screen's callers pass (the screens that nothing starts get what they read). */
    private static void extras(String name, Intent i) throws Exception {
        // Cases must match the manifest names exactly; a renamed screen falls to default and
        // starts with no extras.
        switch (name) {
            case "ui.Aboutlvyou.AuditionActivity":
                // A real temporary file, so the path points at something that exists; it is left
                // on disk after the run.
                i.putExtra("path", File.createTempFile("voice", ".mp3").getPath());
                break;
            case "ui.Aboutlvyou.MapActivity":
            case "ui.Aboutlvyou.ResourcePreviewMapActivity":
                i.putExtra("lat", "39.9").putExtra("lon", "116.4").putExtra("title", "地点").putExtra("snippet", "地址");
                break;
            case "ui.Aboutlvyou.MoreCommentActivity":
                i.putExtra("bean", bean("{\"Id\":\"1\",\"UserId\":\"1\",\"Content\":\"好\"}", TravelNoteCommentBean.CommentsBean.class));
                break;
            case "ui.Aboutlvyou.MyCatFriendActivity":
                i.putExtra("flag", "1");
                break;
            case "ui.Aboutlvyou.MyFollowActivity":
                i.putExtra("type", "0");
                break;
            case "ui.Aboutlvyou.PublishServiceActivity":
                // The provider is made before the intent is filled, so whatever account state
                // newProvider sets up is in place when the screen starts.
                newProvider("1");
                i.putExtra("id", "1");
                break;
            case "ui.Aboutlvyou.TravelPhotoActivity":
                Map<String, Object> note = new HashMap<>();
                note.put("SignId", "77");
                note.put("UserId", "1");
                note.put("IsOwn", "1");
                note.put("PublishTime", "2030-01-01 10:00:00");
                // The stored note's SignId equals the signId extra below, which lets the album
                // screen find its own record in the store.
                Backend.get().store().add("travels", note);
                i.putExtra("signId", "77").putExtra("signName", "相册");
                break;
            case "ui.Aboutlvyou.TradeDetailsActivity":
                i.putExtra("bean", bean("{\"Id\":\"1\",\"Explain\":\"充值\",\"Money\":\"10\",\"PayType\":\"1\",\"Status\":\"1\"}", TradeRecordBean.CitysBean.class));
                break;
            case "ui.Aboutlvyou.voice.PlayActivity":
                ArrayList<Parcelable> voices = new ArrayList<>();
                voices.add(bean("{\"Id\":\"1\",\"Title\":\"导览\",\"Price\":\"0\",\"UserId\":\"1\",\"IsOwn\":\"0\",\"IsPay\":\"0\",\"IsCollect\":\"0\",\"TimeLength\":\"00:05\"}", CatVoiceBean.VoiceItemsBean.class));
                // The list is typed as Parcelable so the parcelable-list extra accepts it;
                // position 0 points at its only voice.
                i.putParcelableArrayListExtra("bean", voices).putExtra("position", 0);
                break;
            case "ui.UserInfoMode.AuthenticationActivity":
                i.putExtra("imgType", "0").putExtra("authType", "1").putExtra("img", "").putExtra("status", "1");
                break;
            case "ui.chat.ChatActivity":
                i.putExtra("userName", "zym1").putExtra("chatType", 1);
                break;
            case "ui.chat.ChatUserInfoActivity":
                i.putExtra("userName", "zym1");
                break;
            case "ui.hotel.HotelReserveActivity":
                ArrayList<HotelRoomsInfoBean.RoomsBean> rooms = new ArrayList<>();
                rooms.add(bean("{\"Id\":\"1\",\"RoomName\":\"大床房\",\"Price\":\"100\",\"RoomCount\":\"2\"}", HotelRoomsInfoBean.RoomsBean.class));
                // An ArrayList goes through the Serializable overload of putExtra.
                i.putExtra("bean", rooms).putExtra("title", "酒店").putExtra("startDate", "2030-1-1").putExtra("endDate", "2030-1-2");
                break;
            case "ui.hotel.manage.HotelCalendarActivity":
                i.putExtra("bean", bean("{\"Id\":\"1\",\"RoomName\":\"大床房\",\"Price\":\"100\"}", HotelPriceBean.RoomsBean.class));
                break;
            case "ui.hotel.manage.RoomImageActivity":
                // The cast selects the Serializable overload of putExtra for the parsed bean.
                i.putExtra("bean", (Serializable) bean("{\"HotelName\":\"酒店\",\"Images\":[]}", HotelImageBean.HotelImagesBean.class)).putExtra("type", 0);
                break;
            case "ui.photo.PicCommentActivity":
                Map<String, Object> photo = new HashMap<>();
                photo.put("UserId", "1");
                // The photo is stored first and the Id the store assigns is spliced into the JSON,
                // so the bean names a photo that exists.
                i.putExtra("bean", bean("{\"Id\":\"" + Backend.get().store().add("photos", photo).get("Id") + "\",\"PhotoUrl\":\"\",\"IsLike\":\"0\",\"UserId\":\"1\",\"ZanItem\":[]}", PhotoDetaiBean.ItemsBean.class));
                break;
            case "ui.photo.PicMoreCommentActivity":
                i.putExtra("bean", bean("{\"Id\":\"1\",\"UserId\":\"1\",\"Content\":\"好\"}", PicCommentBean.CommentsBean.class));
                break;
            case "ui.tour.ServiceCalendarActivity":
                i.putExtra("bean", bean("{\"TourId\":\"1\",\"Title\":\"一日游\"}", ServicePriceListBean.TourListBean.class));
                break;
            case "ui.tour.TourSelectDateActivity":
                i.putExtra("tourId", "1").putExtra("bean", bean(TOUR, ServiceBean.ItemsBean.class));
                break;
            case "ui.tour.TourMakeOrderActivity":
                i.putExtra("adultCount", 1).putExtra("adultPrice", 100.0).putExtra("childPrice", 50.0).putExtra("childCount", 0)
                        .putExtra("dateStr", "2030-1-1").putExtra("bean", bean(TOUR, ServiceBean.ItemsBean.class))
                        .putExtra("insuranceitem", bean("{\"Id\":\"1\",\"Name\":\"保险\",\"Price\":\"10\"}", TourInsuranceBean.ItemsBean.class));
                break;
            default:
        }
    }

    /**
     * Shared by the two tour screens. The *Jsons fields hold JSON text, so their empty lists are
     * written as the string "[]" rather than as arrays.
     */
    private static final String TOUR = "{\"Id\":\"1\",\"Title\":\"一日游\",\"InsuranceDetails\":{\"Id\":\"1\",\"Name\":\"保险\",\"Price\":\"10\"},\"TimeAddressJsons\":\"[]\",\"RecommendJsons\":\"[]\",\"RouteJsons\":\"[]\"}";

    @Test
    public void opens() throws Exception {
        // The cast is unchecked: a manifest entry that is not an Activity subclass only fails once
        // the builder uses it.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName("net.fennotia.ziyoumao." + name);
        // There is no decoder here: every sound says it lasts a second.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                // A duration of 1000 milliseconds and a preparation delay of 0, applied to every
                // data source.
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        extras(name, intent);
        // setup() takes the activity through create, start, post-create, resume and becoming
        // visible before the check.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        // The activity name is the failure message, so a screen that was destroyed while opening
        // is named in the report.
        assertFalse(name, activity.isDestroyed());
    }
}
