/*
 * Gson model of one series episode: its id, number, title and container extension, plus a nested
 * Info object holding movie_image.
 */
package live.onlyp.hypersonic.apiservices;

public class SeriesEpisodeAPI {
    private String id;
    private int episode_num;
    private String title;
    private String container_extension;
    private Info info;

    public String getId() {
        return this.id;
    }

    public int getEpisode_num() {
        return this.episode_num;
    }

    public String getTitle() {
        return this.title;
    }

    public String getContainer_extension() {
        return this.container_extension;
    }

    public Info getInfo() {
        return this.info;
    }

    /**
     * Mirrors the nested JSON object, so the image is read as getInfo().getMovie_image(); when the
     * JSON lacks info, Gson leaves it null.
     */
    public static class Info {
        private String movie_image;

        public String getMovie_image() {
            return this.movie_image;
        }
    }
}
