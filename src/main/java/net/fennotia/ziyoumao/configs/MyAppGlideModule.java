/*
 * Empty annotated module so Glide generates its app-level configuration and API.
 */
package net.fennotia.ziyoumao.configs;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
