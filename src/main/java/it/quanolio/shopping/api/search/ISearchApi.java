package it.quanolio.shopping.api.search;

import io.reactivex.y_2;

import it.quanolio.shopping.api.search.model.SearchResult;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ISearchApi {
    @GET("search/primary/{type}")
    y_2<SearchResult> getPrimaryResult(@Path("type") String type, @Query("q") String query);

    @GET("search/related/{type}")
    y_2<List<SearchResult>> getRelatedResult(@Path("type") String type, @Query("q") String query);
}
