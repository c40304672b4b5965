// Stand-in for Glide's com.bumptech.glide.request.Request (a target's running load; the tree only stores it).
package com.bumptech.glide.request;

public interface Request {
}
