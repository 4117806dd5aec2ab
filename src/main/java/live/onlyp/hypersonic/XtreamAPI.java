/*
 * Wraps an Xtream-style panel behind Retrofit. The constructor builds one Retrofit instance for
 * the portal and two service interfaces, and each getter runs its call synchronously with the
 * stored user name and password, returning the parsed body. Because execute() blocks, these
 * getters must run off the UI thread. The nested converter turns the XMLTV guide into EpgAPI, and
 * every other response type falls through to Gson.
 */
package live.onlyp.hypersonic;

import android.util.Xml;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import live.onlyp.hypersonic.apiservices.ChannelAPI;
import live.onlyp.hypersonic.apiservices.EpgAPI;
import live.onlyp.hypersonic.apiservices.EpgAPIEntry;
import live.onlyp.hypersonic.apiservices.MovieAPI;
import live.onlyp.hypersonic.apiservices.SeriesAPI;
import live.onlyp.hypersonic.apiservices.SeriesResponseAPI;
import live.onlyp.hypersonic.apiservices.XtreamService;
import live.onlyp.hypersonic.apiservices.XtreamXMLService;

import okhttp3.ResponseBody;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class XtreamAPI {
    private final String baseURL;
    private final String username;
    private final String password;
    public Retrofit retrofit;
    public XtreamService xtreamService;
    public XtreamXMLService xtreamXMLService;

    public XtreamAPI(String portal, String username, String password) {
        this.baseURL = portal;
        this.username = username;
        this.password = password;
        retrofit = new Retrofit.Builder()
                .baseUrl(portal.endsWith("/") ? portal : portal + "/")
                .addConverterFactory(new XmltvConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        xtreamService = retrofit.create(XtreamService.class);
        xtreamXMLService = retrofit.create(XtreamXMLService.class);
    }

    public String getBaseURL() {
        return this.baseURL;
    }

    public List<ChannelAPI> getChannels() throws IOException {
        // body() is null when the HTTP response is not successful, so these getters can return
        // null, while network failures throw IOException.
        return xtreamService.getChannels(username, password).execute().body();
    }

    public List<MovieAPI> getMovies() throws IOException {
        return xtreamService.getMovies(username, password).execute().body();
    }

    public List<SeriesAPI> getSeries() throws IOException {
        return xtreamService.getSeries(username, password).execute().body();
    }

    public SeriesResponseAPI getSeriesInfo(int seriesId) throws IOException {
        return xtreamService.getSeriesInfo(username, password, String.valueOf(seriesId)).execute().body();
    }

    public EpgAPI getEpg() throws IOException {
        return xtreamXMLService.getEpg(username, password).execute().body();
    }

    /** Reads XMLTV (xmltv.php) into EpgAPI: each <programme> with its <title> and <desc>. */
    static final class XmltvConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Returning null tells Retrofit to try the next factory, here Gson.
            if (type != EpgAPI.class) {
                return null;
            }
            return body -> {
                // try-with-resources closes the response body both after parsing and when parsing
                // fails.
                try (ResponseBody xml = body) {
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(xml.charStream());
                    List<EpgAPIEntry> programme = new ArrayList<>();
                    EpgAPIEntry entry = null;
                    // Walks the event stream once, with entry holding the programme being read;
                    // title and desc count only while a programme is open, so those elements are
                    // ignored anywhere else.
                    for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                        if (event == XmlPullParser.START_TAG) {
                            String name = parser.getName();
                            if (name.equals("programme")) {
                                // channel, start and stop are taken as raw attribute text; an
                                // attribute that is absent comes back as null.
                                entry = new EpgAPIEntry(parser.getAttributeValue(null, "channel"),
                                        parser.getAttributeValue(null, "start"), parser.getAttributeValue(null, "stop"));
                            } else if (entry != null && name.equals("title")) {
                                // nextText reads the element's text and leaves the parser on its
                                // end tag.
                                entry.setTitle(parser.nextText());
                            } else if (entry != null && name.equals("desc")) {
                                entry.setDescription(parser.nextText());
                            }
                        } else if (event == XmlPullParser.END_TAG && entry != null && parser.getName().equals("programme")) {
                            programme.add(entry);
                            entry = null;
                        }
                    }
                    return new EpgAPI(programme);
                } catch (XmlPullParserException e) {
                    // Parser errors are wrapped in IOException, the checked type a Retrofit
                    // converter may throw.
                    throw new IOException(e);
                }
            };
        }
    }
}
