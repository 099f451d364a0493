/*
 * Declares Retrofit POST endpoints that fetch a parking token and submit parking consent, each
 * emitting a ParkingToken as an RxJava Single.
 */
package it.quanolio.shopping.api.parking;

import io.reactivex.Single;
import it.quanolio.shopping.api.parking.model.ParkingToken;

import retrofit2.http.POST;

public interface IParkingApi
{
    @POST("parking/v1/token")
    Single<ParkingToken> getParkingToken();

    @POST("parking/v1/consent")
    Single<ParkingToken> postParkingConsent();
}
