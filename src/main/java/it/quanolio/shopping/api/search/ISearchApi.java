/*
 * Declares Retrofit GET endpoints for search, putting the result type in the URL path and the
 * query text in the q parameter.
 */
package it.quanolio.shopping.api.search;

import io.reactivex.Single;
import it.quanolio.shopping.api.search.model.SearchResult;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ISearchApi {
    @GET("search/primary/{type}")
    Single<SearchResult> getPrimaryResult(@Path("type") String type, @Query("q") String query);

    /**
     * Same inputs as the primary lookup, but emits a list of results instead of one.
     */
    @GET("search/related/{type}")
    Single<List<SearchResult>> getRelatedResult(@Path("type") String type, @Query("q") String query);
}
