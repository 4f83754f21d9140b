package com.prinolix.sdk.api;

/**
 * Only the media URL and the time-shift request URL can be set; region and format have no setters
 * and stay null. Setters return void and cannot be chained.
 */
public class SourceConfig {
   private String mediaUrl;
   private String region;
   private String format;
   private String requestUrl;

   private SourceConfig(SourceConfig.Builder builder) {
      this.mediaUrl = builder.mediaUrl;
      this.region = builder.region;
      this.format = builder.format;
      this.requestUrl = builder.requestUrl;
   }

   public String getMediaUrl() {
      return this.mediaUrl;
   }

   public String getFormat() {
      return this.format;
   }

   /**
    * Where the live time-shift timeline of this source is fetched from.
    */
   public String getRequestUrl() {
      return this.requestUrl;
   }

   /**
    * A URL source carries no extra data.
    */
   public String getExtra() {
      return "";
   }

   /**
    * A URL source is always in the normal state, 0.
    */
   public int getState() {
      return 0;
   }

   public static class Builder {
      private String mediaUrl;
      private String region;
      private String format;
      private String requestUrl;

      public void setMediaUrl(String mediaUrl) {
         this.mediaUrl = mediaUrl;
      }

      public void setRequestUrl(String requestUrl) {
         this.requestUrl = requestUrl;
      }

      public SourceConfig build() {
         return new SourceConfig(this);
      }
   }
}
