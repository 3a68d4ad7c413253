/*
 * Wraps a Musics list of MusicsBean entries, each holding an int Id and a String name and URL
 * behind plain accessors. The list is null until set and is returned by reference.
 */
package net.fennotia.ziyoumao.model;

import java.util.List;

public class BgmBean extends JsonBean {
    private List<MusicsBean> Musics;

    public List<MusicsBean> getMusics() {
        return Musics;
    }

    public void setMusics(List<MusicsBean> Musics) {
        this.Musics = Musics;
    }

    public static class MusicsBean {
        /**
         * Id : 1
         * MusicName : 1
         * MusicUrl : 1
         */

        private int Id;
        private String MusicName;
        private String MusicUrl;

        /**
         * Id is the one int field here, so an unset or absent Id reads as 0 rather than null,
         * unlike MusicName and MusicUrl.
         */
        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getMusicName() {
            return MusicName;
        }

        public void setMusicName(String MusicName) {
            this.MusicName = MusicName;
        }

        public String getMusicUrl() {
            return MusicUrl;
        }

        public void setMusicUrl(String MusicUrl) {
            this.MusicUrl = MusicUrl;
        }
    }
}
