package it.quanolio.shopping.sdk.models;

import java.util.Map;

/**
 * The request of a reservation of a post (`conversations`): the guest's message and the chosen parameters.
 */
public class ReservePostRequestBody {
    private String message;
    private int postId;
    private Map<String, String> parameters;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public void setParameters(Map<String, String> parameters) {
        this.parameters = parameters;
    }
}
