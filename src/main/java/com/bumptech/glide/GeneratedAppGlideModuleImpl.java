package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.yooyang.util.image.loader.GlideRequests;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

/**
 * The app's Glide module as Glide's annotation processor generates it for the app's generated API
 * (ImageLoader in GlideApp's place, ImageRequestOptions, GlideRequests): Glide looks it up by this
 * name, and its request managers are GlideRequests, the type ImageLoader.with casts to. The
 * processor that app/pom.xml names writes nothing here, for the sources hold no @GlideModule class;
 * given one, it would write GlideRequests again, which Kotlin sources name and which must exist
 * before javac (and the processor) runs.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    @NonNull
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                    @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                return new GlideRequests(glide, lifecycle, treeNode, context);
            }
        };
    }
}
