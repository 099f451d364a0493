/*
 * Builds a Retrofit instance that sends calls through the given OkHttpClient, parses bodies with
 * the given Gson and lets service methods return RxJava 2 types. Retrofit rejects a baseUrl whose
 * path does not end in "/".
 */
package it.quanolio.shopping.api

import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

fun createRetrofit(
    okHttpClient: OkHttpClient,
    gson: Gson,
    baseUrl: String,
): Retrofit =
    Retrofit
        .Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
