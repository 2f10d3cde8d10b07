package unnamed

typealias ImageTarget<T> = com.bumptech.glide.request.target.CustomTarget<T>
