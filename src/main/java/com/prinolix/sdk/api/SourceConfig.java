package com.prinolix.sdk.api;

/**
 * Only the media URL can be set; region and format have no setters and stay null. Setters return
 * void and cannot be chained.
 */
public class SourceConfig {
   private String mediaUrl;
   private String region;
   private String format;

   private SourceConfig(SourceConfig.Builder builder) {
      this.mediaUrl = builder.mediaUrl;
      this.region = builder.region;
      this.format = builder.format;
   }

   public String getMediaUrl() {
      return this.mediaUrl;
   }

   public static class Builder {
      private String mediaUrl;
      private String region;
      private String format;

      public void setMediaUrl(String mediaUrl) {
         this.mediaUrl = mediaUrl;
      }

      public SourceConfig build() {
         return new SourceConfig(this);
      }
   }
}
